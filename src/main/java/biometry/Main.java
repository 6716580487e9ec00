/*
 * Loads main.fxml into the program's only window and holds the named launch parameters in a static
 * map, which getPar() returns as null until start has run on the JavaFX thread.
 */
package biometry;

import java.util.Map;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Starts the program. The named parameters (--mode=Enrollment and the like) are kept for getPar().
 */
public class Main extends Application{
    private static Map<String,String> par;

    @Override
    public void start(Stage primaryStage) throws Exception{
        par=getParameters().getNamed();
        Parent root=FXMLLoader.load(Main.class.getResource("main.fxml"));
        primaryStage.setTitle("Biometry");
        primaryStage.setScene(new Scene(root));
        primaryStage.show();
    }

    public static Map<String,String> getPar(){
        return par;
    }

    public static void main(String[] args){
        // launch blocks until the JavaFX application exits.
        launch(args);
    }
}
