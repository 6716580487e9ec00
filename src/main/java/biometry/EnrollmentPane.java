/*
 * Shows a white panel that enrolls one fingerprint without storing it. The constructor attaches
 * capture listeners in init and then starts capture. Each data event runs process on the JavaFX
 * thread, which extracts enrollment features, feeds them to the enroller and shows how many
 * samples remain. When the enroller yields a template, the status reads successful and capture
 * stops, and the template stays only in the template field. Reader and sensor events just update
 * the status label.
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
import com.digitalpersona.onetouch.processing.DPFPEnrollment;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;
import com.digitalpersona.onetouch.processing.DPFPImageQualityException;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;

public class EnrollmentPane extends StackPane{
    private DPFPCapture capturer=DPFPGlobal.getCaptureFactory().createCapture();
    private Label status=new Label();
 /**
  * Holds the enroller's latest result, null until enrollment completes.
  */
 DPFPTemplate template = DPFPGlobal.getTemplateFactory().createTemplate();
    /**
     * Collects features over samples; it is never cleared in this class, so its completed state
     * remains after success.
     */
    private DPFPEnrollment enroller = DPFPGlobal.getEnrollmentFactory().createEnrollment(); 
   
   public EnrollmentPane(){
   this.setPrefWidth(150);
   this.setPrefHeight(250); 
   this.setAlignment(Pos.TOP_LEFT);
   this.setStyle("-fx-background-color:white");
   this.setPadding(new Insets(5,5,5,5));
   status.setWrapText(true);
   this.getChildren().add(status);
   status.setText("4 fingerprint samples needed");
   // init must run before capture so the listeners exist when events begin.
   init();capture();
   }
     public void init(){
        capturer.addDataListener(new DPFPDataAdapter(){
        @Override public void dataAcquired(final DPFPDataEvent e){
            // process declares no checked exceptions, so nothing is caught here; an unchecked
            // exception from it escapes the runLater task.
            Platform.runLater(()->{process(e.getSample());
                
            });
        }
        
    });
       capturer.addReaderStatusListener(new DPFPReaderStatusAdapter(){
           @Override
           public void readerConnected(final DPFPReaderStatusEvent e){
            Platform.runLater(()->status.setText("The fingerprint reader is connected."));
        }
           @Override
        public void readerDisconnected(final DPFPReaderStatusEvent e){
            Platform.runLater(()->status.setText("The fingerprint reader is disconnected."));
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
   /**
    * Low-quality samples give null features and are skipped silently; a DPFPImageQualityException
    * in the try block is swallowed, dropping that sample.
    */
   protected void process(DPFPSample sample) {
    DPFPFeatureSet features = extractFeatures(sample, DPFPDataPurpose.DATA_PURPOSE_ENROLLMENT);
    if (features != null) {         
      try {
        enroller.addFeatures(features);        
        status.setText(numRemaining()+" more samples needed");
        template = enroller.getTemplate();
        if (template != null) {
            status.setText("successful");
            stop();
        }
      } catch (DPFPImageQualityException e) { }
    }
  }
   /**
    * A fresh extractor per sample; quality failures are mapped to null for process to skip.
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
    /**
     * Feature sets the enroller still needs, as shown in the status after each accepted sample.
     */
    public int numRemaining(){
        return enroller.getFeaturesNeeded();
    } 
}
