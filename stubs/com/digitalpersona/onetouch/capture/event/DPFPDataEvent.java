/* Stand-in for the DigitalPersona One Touch SDK, which no registry serves (see README). */
package com.digitalpersona.onetouch.capture.event;

import com.digitalpersona.onetouch.DPFPSample;

public class DPFPDataEvent {
    private final DPFPSample sample;

    public DPFPDataEvent(DPFPSample sample) { this.sample = sample; }

    public DPFPSample getSample() { return sample; }
}
