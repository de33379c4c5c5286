package deserialize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.stage.Stage;

public class DeserializerTest {

	@BeforeAll
	static void startToolkit() {
		Platform.startup(() -> {});
	}

	@Test
	void windowWaitsForBothFiles() throws Exception {
		FutureTask<Stage> task = new FutureTask<>(() -> {
			Deserializer app = new Deserializer();
			app.init();
			Stage stage = new Stage();
			app.start(stage);
			return stage;
		});
		Platform.runLater(task);
		Stage stage = task.get(20, TimeUnit.SECONDS);

		assertEquals("Java object universal deserializer", stage.getTitle());
		Button convert = (Button) stage.getScene().getRoot().lookupAll(".button").stream()
				.filter(node -> "Převést".equals(((Button) node).getText())).findFirst().get();
		assertTrue(convert.isDisabled());
	}
}
