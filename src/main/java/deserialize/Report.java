/*
 * Shows JavaFX alerts of a fixed preferred width, placed on the primary screen and owned by the
 * most recently opened window when any window exists. error and info queue the dialog on the FX
 * thread and return at once; confirm shows it directly and blocks until it is closed, so it must
 * be called on the FX thread.
 */
package deserialize;

import javafx.application.Platform;
import javafx.geometry.Rectangle2D;
import javafx.scene.control.Alert;
import javafx.stage.Screen;
import javafx.stage.Window;

public class Report {
	
	private static final int HEIGHT = 200;
	private static final int WIDTH = 500;
		
	private static void setPosition(Alert alert) {
		if (Window.getWindows() != null && Window.getWindows().size() != 0) {
			// nastaveni pozice
			if (Screen.getPrimary() != null && Screen.getPrimary().getVisualBounds() != null) {
				Rectangle2D primScreenBounds = Screen.getPrimary().getVisualBounds();
				// Example: a visual width of 1920 gives (1920 - 500 - 20) / 2 = 700 for x; y uses
				// a third of the leftover height.
				alert.setX((primScreenBounds.getWidth() - WIDTH - 20) / 2);
				alert.setY((primScreenBounds.getHeight() - HEIGHT - 20) / 3);
			}
			// nastaveni rodice
			alert.initOwner(Window.getWindows().get(Window.getWindows().size() - 1));
		}		
	}
	
	private static Alert createAlert(Alert.AlertType type, String title, String header, String content) {
		Alert alert = new Alert(type);
		alert.setResizable(true);
		alert.getDialogPane().setPrefWidth(WIDTH);
		alert.setTitle(title);
		alert.setHeaderText(header);
		alert.setContentText(content);
		setPosition(alert);
		return alert;
	}

	public static void error(String title, String header, String content) {
		Platform.runLater(() ->  
		createAlert(Alert.AlertType.WARNING, title, header, content).showAndWait()
		);
	}

	public static void info(String title, String header, String content) {
		Platform.runLater(() ->
		createAlert(Alert.AlertType.INFORMATION, title, header, content).showAndWait()
		);
	}
	
	public static boolean confirm(String title, String header, String content) {
		Alert alert = createAlert(Alert.AlertType.CONFIRMATION, title, header, content);
		alert.showAndWait();
		// True only when the pressed button's text equals "OK"; any other button gives false.
		if (alert.getResult().getText().equals("OK")) {
			return true;
		}
		return false;
	}
	
}
