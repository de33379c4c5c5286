/*
 * Writes the sample object to a file and reads it back with the standard ObjectInputStream. It
 * then checks that serialize reports failure with false when the target cannot be created.
 */
package serialize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ExampleTest {

	@Test
	void writesSampleThatReadsBack(@TempDir File dir) throws Exception {
		File file = new File(dir, "data.out");
		assertTrue(Example.serialize(file));
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
			assertEquals(7, ((Example) ois.readObject()).getNumber());
		}

		// The missing subdirectory is never created inside the temporary directory, so the file
		// cannot be opened for writing.
		assertFalse(Example.serialize(new File(dir, "missing/data.out")));
	}
}
