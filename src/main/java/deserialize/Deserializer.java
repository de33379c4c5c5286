/*
 * Runs a JavaFX window where the user can write a default binary file through Example.serialize,
 * pick an input and an output file, and start a ToJSON conversion on them. The chosen files and
 * the testing flag live in fields shared by the button handlers, and the convert button stays
 * disabled until both files are set. With testing on, the button is enabled from the start and
 * uses fixed file names instead.
 */
package deserialize;

import java.io.File;

import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import serialize.Example;

public class Deserializer extends Application {
	
	private Stage stage;
	private File inputFile;
	private File outputFile;
	private boolean testing;
	
	/**
	 * launch builds an instance of this class and calls init and then start, so fields are set up
	 * there and not in main.
	 */
	public static void main(String[] args) {
        launch(args);
	}
	
    @Override
    public void init() throws Exception {
    	super.init();
    	// With testing false, the convert button starts disabled and the chosen files are used.
    	testing = false;
    	}
    
	@Override
	public void start(Stage stage) throws Exception {
		// Kept so that every file dialog opened later is owned by this window.
		this.stage = stage;
		stage.setTitle("Java object universal deserializer");
		// priprava a nastaveni sceny
		stage.setScene(createScene());
		// urceni minimalni sirky okna
		stage.setMinWidth(400);
		// zobrazeni okna
		stage.show();
	}
	
	private Scene createScene() {
		return new Scene(createLayout());
	}

	private Parent createLayout() {
		VBox layout = new VBox();
		
		// padding okraju
        layout.setPadding(new Insets(10));
        // mezery mezi ruznymi ovladacimi prvky
        layout.setSpacing(10);
        
        Label forDefaultBinFile = new Label("Chcete vytvořit defaultní binární soubor?");
        
        Button createBinFile = new Button("Vytvořit");
        // showSaveDialog returns null when the user cancels, and then nothing is written.
        createBinFile.setOnAction((event) -> {
        	FileChooser fCh = new FileChooser();
        	fCh.setInitialDirectory(new File("."));
        	fCh.getExtensionFilters().add(new FileChooser.ExtensionFilter("Binary Files", "*.out"));
        	File file = fCh.showSaveDialog(stage);
        	
        	if (file != null)
        		createSerializedFile(file);  	
        });
               
        // The spacer takes all free width, pushing the create button to the right edge of the
        // header.
        Pane spacer = new Pane();
        HBox.setHgrow(spacer, Priority.ALWAYS);
        
        HBox header = new HBox();
        header.setAlignment(Pos.CENTER_LEFT);
        header.getChildren().add(forDefaultBinFile);
        header.getChildren().add(spacer);
        header.getChildren().add(createBinFile);
        
        Label forInputFile = new Label("Soubor k deserializaci:");
        Label inputFileLabel = new Label("    Ještě nebyl vybrán žádný soubor...");
        inputFileLabel.setStyle("-fx-font-style: italic;");
        VBox forInput = new VBox();
        forInput.getChildren().add(forInputFile);
        forInput.getChildren().add(inputFileLabel);
        
        Label forOutputFile = new Label("Výstupní soubor:");
        Label outputFileLabel = new Label("    Ještě nebyl vybrán žádný soubor...");
        outputFileLabel.setStyle("-fx-font-style: italic;");
        VBox forOutput = new VBox();
        forOutput.getChildren().add(forOutputFile);
        forOutput.getChildren().add(outputFileLabel);
        
        Button convert = new Button("Převést");
        convert.setOnAction((event) -> {	
        	// With testing on, this reads Example.SERIALIZED_FILE and writes results.json in the
        	// working directory. Each click builds and starts a new ToJSON, so repeated clicks
        	// start separate conversions.
        	ToJSON thread = new ToJSON(testing ? new File(Example.SERIALIZED_FILE) : inputFile, testing ? new File("results.json") : outputFile);
        	thread.start();
        });
        // Enabled here only in testing mode; otherwise the file handlers below enable it once both
        // files exist.
        convert.setDisable(!testing);
		
        Button setInputFile = new Button("Vstupní soubor");
        setInputFile.setOnAction((event) -> {
        	FileChooser fCh = new FileChooser();
        	fCh.setInitialDirectory(new File("."));
        	File file = fCh.showOpenDialog(stage);
        	
        	// A cancelled dialog leaves the previous choice and label unchanged.
        	if (file != null) { 
        		inputFile = file;
        		inputFileLabel.setText(inputFile == null ? "" : inputFile.getAbsolutePath());
        		inputFileLabel.setStyle("-fx-font-weight: bold;");
        		// Both handlers run the same check, so the files may be chosen in either order.
        		convert.setDisable(inputFile == null || outputFile == null);
        	}
        });
        
        Button setOutputFile = new Button("Výstupní soubor");
        setOutputFile.setOnAction((event) -> {
        	FileChooser fCh = new FileChooser();
        	fCh.setInitialDirectory(new File("."));
        	fCh.getExtensionFilters().add(new FileChooser.ExtensionFilter("JSON Files", "*.json"));
        	File file = fCh.showSaveDialog(stage);
        	
        	if (file != null) {
        		outputFile = file;
        		outputFileLabel.setText(outputFile == null ? "" : outputFile.getAbsolutePath());
        		outputFileLabel.setStyle("-fx-font-weight: bold;");
        		convert.setDisable(inputFile == null || outputFile == null);
        	}
        });
        
        HBox footer = new HBox();
        footer.setSpacing(10);
        footer.setAlignment(Pos.CENTER_RIGHT);
        footer.getChildren().add(setInputFile);
        footer.getChildren().add(setOutputFile);
        footer.getChildren().add(convert);
        
        layout.getChildren().add(header);
        layout.getChildren().add(new Separator());
        layout.getChildren().add(forInput);
        layout.getChildren().add(forOutput);
        layout.getChildren().add(footer);
        
		return layout;
	}


	private void createSerializedFile(File file) {
		String title = "Vytvoření defaultního souboru";
		// Report queues its alert with Platform.runLater, so this method returns before the dialog
		// appears.
		if (Example.serialize(file)) 
			Report.info(title, null, "Vytvoření proběhlo v pořádku.");
		else
			Report.error(title, null, "Vytvoření souboru se nepovedlo.");	
	}

}
