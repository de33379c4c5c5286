/*
 * Serializes objects with ObjectOutputStream, passes the whole byte stream to Grammar.process, and
 * compares the returned tree with the expected JSON. The sample covers a three-level class chain,
 * a nested object, an enum, null fields, a char array and a non-ASCII string. A top-level String
 * is expected to give null.
 */
package deserialize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.Test;

public class GrammarTest {

	static class Base implements Serializable { int a = 1; }
	/**
	 * Base and Mid give Sample two superclass levels, which appear as two nested "parent" entries.
	 */
	static class Mid extends Base { int b = 2; }
	static class Inner implements Serializable { int i = 3; }
	// Object fields come in name order: array, first, inner, none, second, text.
	static class Sample extends Mid {
		char[] array;
		/**
		 * Only first is expected to expand into an enum entry, while second maps to
		 * NOT_IMPLEMENTED.
		 */
		TimeUnit first = TimeUnit.SECONDS, second = TimeUnit.DAYS;
		Inner inner = new Inner();
		/**
		 * none stays null and is expected as NOT_IMPLEMENTED. text checks that non-ASCII
		 * characters survive the stream's modified UTF-8.
		 */
		String none, text = "Převést";
	}

	private static JsonNode parse(Object object) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
			oos.writeObject(object);
		}
		return new Grammar(bytes.toByteArray()).process();
	}

	@Test
	void readsNullsEnumsNestedObjectsAndGrandparents() throws Exception {
		assertEquals(new ObjectMapper().readTree(SAMPLE_JSON), parse(new Sample()));
		// A stream whose top-level value is a String yields null.
		assertNull(parse("text"));
	}

	/**
	 * java.lang.Enum has no serializable fields here, so its entry is an empty object.
	 */
	private static final String SAMPLE_JSON = """
			{"class deserialize.GrammarTest$Sample extends deserialize.GrammarTest$Mid implements java.io.Serializable": {
			  "array": "NOT_IMPLEMENTED", "none": "NOT_IMPLEMENTED", "second": "NOT_IMPLEMENTED", "text": "Převést",
			  "first": {"enum java.util.concurrent.TimeUnit extends java.lang.Enum implements java.io.Serializable": {
			    "parent": {"class java.lang.Enum implements java.io.Serializable": {}}}},
			  "inner": {"class deserialize.GrammarTest$Inner implements java.io.Serializable": {"i": "3"}},
			  "parent": {"class deserialize.GrammarTest$Mid extends deserialize.GrammarTest$Base implements java.io.Serializable": {
			    "b": "2", "parent": {"class deserialize.GrammarTest$Base implements java.io.Serializable": {"a": "1"}}}}}}
			""";
}
