/*
 * Drives the fingerprint screen from the parameters in Main.getPar(). initialize copies the "mode"
 * value into the combo box prompt text, which captureLeft and captureRight later read to choose
 * between enrolling and verifying. In verification mode it disables the button of the finger not
 * chosen. enroll and verify swap the node at index 1 of vbox for a capture pane, and report native
 * library or setup failures through the status label or an error window.
 */
package biometry;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class Controller implements Initializable{
    @FXML
    private Label status;
    private Map<String,String> par;
    /**
     * One window reused by promptError, so repeated errors replace its scene instead of opening
     * new windows.
     */
    private Stage stage=new Stage();
    
    @FXML
    private BorderPane bPane=new BorderPane();
    @FXML
    private ComboBox<String> choiceBox=new ComboBox();
    @FXML
    private VBox vbox=new VBox();
    @FXML
    private ImageView rButton=new ImageView();
    @FXML
     private ImageView lButton=new ImageView();
    @FXML private Button btn1=new Button();
     @FXML private Button btn=new Button();
 
    public void captureLeft() throws IOException{
         // The button is disabled before the mode check, so it stays disabled even when only a
         // message is shown.
         btn.setDisable(true);
         if("Enrollment".equals(choiceBox.getPromptText()))enroll("left");   
        else if("Left".equals(par.get("choice")))verify("left");
            else status.setText("You have opted to verify the right finger");
    }
    public void enroll(String finger) throws IOException{
      try{
         EnrollmentLabel label=new EnrollmentLabel(finger); 
        // remove(1) needs a child at index 1 already in vbox; the new node is then appended at the
        // end.
        vbox.getChildren().remove(1);vbox.getChildren().add(label);
        }catch(UnsatisfiedLinkError err){
            // UnsatisfiedLinkError comes from the JVM when native code the capture pane needs
            // cannot be linked.
            status.setText("You have not installed the required software");
        }   
    }
    
    public void captureRight()throws IOException{
         btn1.setDisable(true);
        if("Enrollment".equals(choiceBox.getPromptText()))enroll("right"); 
        else if("Right".equals(par.get("choice")))verify("right");
             else status.setText("You have opted to verify the left finger");
    }
       
    public void verify(String finger)throws IOException{
          try{
              // A RuntimeException here, such as the wrapped driver error from VerificationPane,
              // opens the error window.
              VerificationPane pane=new VerificationPane(finger);
              vbox.getChildren().remove(1);vbox.getChildren().add(pane);      
          }catch(RuntimeException e){promptError();}
          catch(UnsatisfiedLinkError err){
            status.setText("You have not installed the required software");
        }
        
    }
    
  public void promptError()throws IOException{
      VBox vBox=FXMLLoader.load(Main.class.getResource("error.fxml"));
     Scene scene=new Scene(vBox);
     stage.setResizable(false);
     stage.setScene(scene);
     stage.show();
  }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
       par=Main.getPar();
       choiceBox.setPromptText(par.get("mode"));
       if("Verification".equals(par.get("mode")))status.setText(par.get("mode")+" for "+par.get("choice")+" finger ");
       // Example: choice "Left" disables btn1, the button captureRight disables, leaving only the
       // left capture usable.
       if("Left".equals(par.get("choice"))&&"Verification".equals(par.get("mode"))) btn1.setDisable(true);
       else if("Right".equals(par.get("choice"))&&"Verification".equals(par.get("mode"))) btn.setDisable(true);
    
    }
    
}
