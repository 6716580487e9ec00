/*
 * Shows a white panel that enrolls one fingerprint and stores the result. The constructor
 * registers the capture listeners in init and then starts capture. Each data event is handed to
 * process on the JavaFX thread, where features are extracted and added to the enroller. Once the
 * enroller yields a template, it is serialized and written by DBConnect under the finger passed
 * in, and capture stops. Reader and sensor events only change the status label.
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;

public class EnrollmentLabel extends StackPane{
    private DPFPCapture capturer=DPFPGlobal.getCaptureFactory().createCapture();
    private Label status=new Label();
    private File file;
 /**
  * Replaced by the enroller's result after each accepted sample; it is null until enough samples
  * have been added.
  */
 DPFPTemplate template = DPFPGlobal.getTemplateFactory().createTemplate();
    /**
     * Accumulates feature sets across samples and is cleared once its template has been stored.
     */
    private DPFPEnrollment enroller = DPFPGlobal.getEnrollmentFactory().createEnrollment(); 
   private  Map<String,String> parameters;
   private String finger;
   private ConnectionToUrl conn;
   
   public EnrollmentLabel(String finger){
       file=new File("C:\\Users\\sampleuser\\Documents\\biomet.txt");
      parameters=Main.getPar();
      this.finger=finger;
   this.setPrefWidth(150);
   this.setPrefHeight(250); 
   this.setAlignment(Pos.CENTER);
   this.setStyle("-fx-background-color:white");
   this.setPadding(new Insets(5,5,5,5));
   status.setWrapText(true);
   conn=new ConnectionToUrl();
   this.getChildren().add(status);
   // The starting text is fixed; the count from numRemaining is shown only after the first
   // accepted sample.
   status.setText("4 fingerprint samples needed");
   // init must run before capture so the listeners are in place when events start.
   init();capture();
   }
   
   
     public void init(){
        capturer.addDataListener(new DPFPDataAdapter(){
        @Override public void dataAcquired(final DPFPDataEvent e){
            // Platform.runLater runs the processing on the JavaFX application thread, where the
            // status label may be changed.
            Platform.runLater(()-> {
                try {
                    process(e.getSample());
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(EnrollmentLabel.class.getName()).log(Level.SEVERE,null,ex);
                } catch (IOException ex) {
                  Logger.getLogger(EnrollmentLabel.class.getName()).log(Level.SEVERE,null,ex);
                }catch (Exception ex) {
                    Logger.getLogger(EnrollmentLabel.class.getName()).log(Level.SEVERE,null,ex);
                }
            });
        }
        
    });
       capturer.addReaderStatusListener(new DPFPReaderStatusAdapter(){
           @Override
           public void readerConnected(final DPFPReaderStatusEvent e){
            Platform.runLater(()->status.setText("The fingerprint reader is connected. "));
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
    * A low-quality sample gives null features and is dropped without a message. Each accepted
    * sample adds features. When enough have been added, getTemplate returns non-null, the template
    * is stored under this finger, the enroller is cleared and capture stops. A failed write is thrown
    * before that, so the template is not reported as stored.
    */
   protected void process(DPFPSample sample) throws FileNotFoundException, IOException, Exception {
    DPFPFeatureSet features = extractFeatures(sample, DPFPDataPurpose.DATA_PURPOSE_ENROLLMENT);
    if (features != null) {         
      try {
        
        // A DPFPImageQualityException raised in this block is swallowed by the empty catch below,
        // so the sample is dropped without a message.
        enroller.addFeatures(features);        
        status.setText(numRemaining()+" more samples needed");
        template = enroller.getTemplate();
        if (template != null) {
            byte[] data=template.serialize();
            // The write happens before clear and stop, so an exception here leaves the enroller's
            // features in place.
            new DBConnect(data,finger);
            enroller.clear(); 
            status.setText("successful");
            stop();
        }
      } catch (DPFPImageQualityException e) { }
    }
  }
   /**
    * A fresh extractor is made for each sample; a quality failure becomes null, which process
    * treats as a skipped sample.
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
     * Number of feature sets the enroller still needs before it can build a template.
     */
    public int numRemaining(){
        return enroller.getFeaturesNeeded();
    } 
}
