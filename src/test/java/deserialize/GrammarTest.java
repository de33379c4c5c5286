package deserialize;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

public class GrammarTest {

	@Test
	void enumDescriptorIsNamedEnum() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
			oos.writeObject(TimeUnit.SECONDS);
		}
		assertEquals("enum java.util.concurrent.TimeUnit extends java.lang.Enum",
				new Grammar(bytes.toByteArray()).process().getFieldNames().next());
	}
}
