/* Stand-in for the DigitalPersona One Touch SDK, which no registry serves (see README). */
package com.digitalpersona.onetouch.capture;

import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.capture.event.DPFPDataAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPDataEvent;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusEvent;
import com.digitalpersona.onetouch.capture.event.DPFPSensorAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPSensorEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A reader that takes its samples from the files of the folder named by the system property
 * fingerprint.reader, one file a touch, in name order: the sample follows the finger's removal, so
 * the panes' last message is theirs. No such folder means no reader.
 */
public class DPFPCapture {
    private static final long PAUSE_MILLIS = 500;
    private final List<DPFPDataAdapter> dataListeners = new ArrayList<>();
    private final List<DPFPReaderStatusAdapter> statusListeners = new ArrayList<>();
    private final List<DPFPSensorAdapter> sensorListeners = new ArrayList<>();
    private volatile boolean stopped;

    public void addDataListener(DPFPDataAdapter listener) { dataListeners.add(listener); }
    public void addReaderStatusListener(DPFPReaderStatusAdapter listener) { statusListeners.add(listener); }
    public void addSensorListener(DPFPSensorAdapter listener) { sensorListeners.add(listener); }

    public void startCapture() {
        String folder = System.getProperty("fingerprint.reader");
        File[] files = folder == null ? null : new File(folder).listFiles(File::isFile);
        if (files == null) throw new IllegalStateException("No fingerprint reader: no folder " + folder);
        Arrays.sort(files);
        stopped = false;
        Thread reader = new Thread(() -> read(files), "fingerprint reader");
        reader.setDaemon(true);
        reader.start();
    }

    public void stopCapture() { stopped = true; }

    private void read(File[] files) {
        statusListeners.forEach(l -> l.readerConnected(new DPFPReaderStatusEvent()));
        try {
            for (File file : files) {
                Thread.sleep(PAUSE_MILLIS);
                if (stopped) return;
                DPFPSample sample = new DPFPSample(Files.readAllBytes(file.toPath()));
                sensorListeners.forEach(l -> l.fingerTouched(new DPFPSensorEvent()));
                sensorListeners.forEach(l -> l.fingerGone(new DPFPSensorEvent()));
                dataListeners.forEach(l -> l.dataAcquired(new DPFPDataEvent(sample)));
            }
        } catch (IOException | InterruptedException e) {
            stopped = true;
        }
    }
}
