/*
 * Checks that Variable turns a type code, name and JVM signature into Java-style "type name" text,
 * with arrays shown as brackets after the name.
 */
package deserialize;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class VariableTest {

	@Test
	void signaturesBecomeTypeNames() {
		assertEquals("String str", new Variable('L', "str", "Ljava/lang/String;").toString());
		assertEquals("char array[]", new Variable('[', "array", "[C").toString());
	}
}
