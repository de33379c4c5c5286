/*
 * Tests the JavaFX front end and the conversion thread. The toolkit is started once for the class.
 * One test builds the application on the FX thread and checks that the Převést button starts
 * disabled. The other writes the sample object to a raw file and to a zip holding the same bytes.
 * It then runs ToJSON on each file and compares the result with one expected JSON tree.
 */
package deserialize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.stage.Stage;
import serialize.Example;

public class DeserializerTest {

	@BeforeAll
	static void startToolkit() {
		// Platform.startup may run only once per JVM, so it sits in a static @BeforeAll rather
		// than in each test.
		Platform.startup(() -> {});
	}

	@Test
	void windowWaitsForBothFiles() throws Exception {
		// Stages must be created on the FX application thread, and the FutureTask hands the built
		// stage back to the test thread.
		FutureTask<Stage> task = new FutureTask<>(() -> {
			Deserializer app = new Deserializer();
			app.init();
			Stage stage = new Stage();
			app.start(stage);
			return stage;
		});
		Platform.runLater(task);
		// Waits at most 20 seconds, so a hung start fails the test instead of blocking it.
		Stage stage = task.get(20, TimeUnit.SECONDS);

		assertEquals("Java object universal deserializer", stage.getTitle());
		// lookupAll matches by the "button" style class, and get() throws if no button has the
		// text Převést.
		Button convert = (Button) stage.getScene().getRoot().lookupAll(".button").stream()
				.filter(node -> "Převést".equals(((Button) node).getText())).findFirst().get();
		assertTrue(convert.isDisabled());
	}

	@Test
	void convertsSampleRawAndZipped(@TempDir File dir) throws Exception {
		File raw = new File(dir, "data.out");
		Example.serialize(raw);
		File zipped = new File(dir, "data.zip");
		// The zip holds a single entry with the raw file's bytes, so both inputs must convert to
		// the same JSON.
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipped))) {
			zos.putNextEntry(new ZipEntry("data.out"));
			zos.write(Files.readAllBytes(raw.toPath()));
		}

		ObjectMapper mapper = new ObjectMapper();
		for (File input : new File[] { raw, zipped }) {
			File output = new File(dir, input.getName() + ".json");
			ToJSON thread = new ToJSON(input, output);
			thread.start();
			// join makes sure the output file is fully written before it is read.
			thread.join();
			// Trees are compared rather than text, so key order and whitespace in the output do
			// not matter.
			assertEquals(mapper.readTree(SAMPLE_JSON), mapper.readTree(output));
		}
	}

	/**
	 * Every value is a string, and superclass fields sit under a nested "parent" key.
	 */
	private static final String SAMPLE_JSON = """
			{"class serialize.Example extends serialize.Parent implements java.io.Serializable": {
			  "numberX": "7", "x": "10.0",
			  "variable": {"class serialize.Contain implements java.io.Serializable": {
			    "array": "[W, X, Y, Z]", "array2": "[AbC, dEfGhI, xyz, jKlMnOpQ]"}},
			  "parent": {"class serialize.Parent implements java.io.Serializable": {
			    "abc": "true", "y": "59.87", "str": "ABCD"}}}}
			""";
}
