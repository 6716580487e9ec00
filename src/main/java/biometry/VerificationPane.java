/*
 * Shows a white panel that checks one captured fingerprint against the template stored for a
 * finger. The constructor loads the stored bytes through DBConnect, attaches the capture listeners
 * in verify and starts capture. Each data event runs process on the JavaFX thread. process
 * extracts verification features, compares them with the deserialized stored template, and shows
 * Verified or Not Verified before stopping capture. Reader and sensor events only change the
 * status label.
 */
package biometry;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPGlobal;
import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.DPFPTemplate;
import com.digitalpersona.onetouch.capture.DPFPCapture;
import com.digitalpersona.onetouch.capture.event.DPFPDataAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPDataEvent;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusEvent;
import com.digitalpersona.onetouch.capture.event.DPFPSensorAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPSensorEvent;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;
import com.digitalpersona.onetouch.processing.DPFPImageQualityException;
import com.digitalpersona.onetouch.verification.DPFPVerification;
import com.digitalpersona.onetouch.verification.DPFPVerificationResult;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

public class VerificationPane extends VBox{
    private String finger;
    private DPFPCapture capturer=DPFPGlobal.getCaptureFactory().createCapture();
    private Label status=new Label();
    /**
     * Keeps the bytes read once at construction; later database changes are not seen by this pane.
     */
    private DBConnect dbConnect;
  /**
   * Reused by getTemplate, which deserializes the stored bytes into this same object on each call.
   */
  DPFPTemplate template = DPFPGlobal.getTemplateFactory().createTemplate();
   private DPFPVerification verifier = DPFPGlobal.getVerificationFactory().createVerification();
  private ConnectionToUrl conn=new ConnectionToUrl();
  private Map<String,String> par=Main.getPar();
  
  public VerificationPane(String finger){
      this.finger=finger;
      // DBConnect runs its query inside its constructor, so the stored bytes are read here, before
      // capture begins. If the driver class is missing, this is logged and the pane is not built.
      try{dbConnect=new DBConnect(finger);
      }catch(ClassNotFoundException ex){
          Logger.getLogger(VerificationPane.class.getName()).log(Level.SEVERE,null,ex);
          // Wrapped as an unchecked exception so Controller.verify can catch it and show its error
          // window.
          throw new RuntimeException(ex);
      }
   this.setPrefWidth(150);
   this.setPrefHeight(250); 
   this.setAlignment(Pos.CENTER);
   this.setStyle("-fx-background-color:white");
   this.setPadding(new Insets(5,5,5,5));
   status.setWrapText(true);
   this.getChildren().add(status);
  
   // verify only attaches the listeners and must run before capture starts.
   verify();capture();
   }
  public void verify(){
        capturer.addDataListener(new DPFPDataAdapter(){
        @Override public void dataAcquired(final DPFPDataEvent e){
            // Runs process on the JavaFX application thread, where the status label may be
            // changed; file and I/O errors from it are logged.
            Platform.runLater(()->{
               try {
                    process(e.getSample());
                } catch (FileNotFoundException ex) {
                   Logger.getLogger(VerificationPane.class.getName()).log(Level.SEVERE,null,ex);
                } catch (IOException ex) {
                    Logger.getLogger(VerificationPane.class.getName()).log(Level.SEVERE,null,ex);
                }
                
            });
        }
        
    });
       capturer.addReaderStatusListener(new DPFPReaderStatusAdapter(){
           @Override
           public void readerConnected(final DPFPReaderStatusEvent e){
            Platform.runLater(()->status.setText("The fingerprint reader was connected."));
        }
           @Override
        public void readerDisconnected(final DPFPReaderStatusEvent e){
            Platform.runLater(()->status.setText("The fingerprint reader was disconnected."));
        }
    });
       capturer.addSensorListener(new DPFPSensorAdapter(){
           @Override
           public void fingerTouched(final DPFPSensorEvent e){
            Platform.runLater(()->status.setText("The fingerprint reader was touched."));
        }
             @Override
        public void fingerGone(final DPFPSensorEvent e){
            Platform.runLater(()->status.setText("The finger was removed from the fingerprint reader."));
        }
    });
    }
  protected void process(DPFPSample sample) throws FileNotFoundException, IOException {
    // A low-quality sample yields null features and is ignored with no message, so capture
    // continues and waits for another.
    DPFPFeatureSet features = extractFeatures(sample, DPFPDataPurpose.DATA_PURPOSE_VERIFICATION);
    if (features != null) {         
       // getTemplate is called here and again below, deserializing the stored bytes each time.
       DPFPVerificationResult result =verifier.verify(features, getTemplate());
       if ( getTemplate() != null) {
                if(result.isVerified())status.setText("Verified ");
                else status.setText("Not Verified ");
                // Either outcome stops capture, so a single accepted sample decides the check.
                stop();
            }   
    }
  }
  /**
   * A fresh extractor per sample; a quality failure becomes null rather than an exception.
   */
  protected DPFPFeatureSet extractFeatures(DPFPSample sample, DPFPDataPurpose purpose) {
    DPFPFeatureExtraction extractor = DPFPGlobal.getFeatureExtractionFactory().createFeatureExtraction();
    try {
      return extractor.createFeatureSet(sample, purpose);
    } catch (DPFPImageQualityException e) {
      return null;
    }
  }
   
    public void capture(){
        capturer.startCapture();
    }
    public void stop(){
        capturer.stopCapture();
    }
    public void setFar(){
        verifier.setFARRequested(21474);
    }
    /**
     * Turns the bytes fetched at construction into the template object; no new query is made.
     */
    public  DPFPTemplate getTemplate() throws FileNotFoundException, IOException { 
        byte[] data=dbConnect.getByte();
       
        template.deserialize(data);
        
        return template;
    }
    
}
