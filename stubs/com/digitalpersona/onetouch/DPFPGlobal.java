/* Stand-in for the DigitalPersona One Touch SDK, which no registry serves (see README). */
package com.digitalpersona.onetouch;

import com.digitalpersona.onetouch.capture.DPFPCapture;
import com.digitalpersona.onetouch.processing.DPFPEnrollment;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;
import com.digitalpersona.onetouch.verification.DPFPVerification;

public class DPFPGlobal {
    private static final Factory FACTORY = new Factory();

    public static Factory getCaptureFactory() { return FACTORY; }
    public static Factory getTemplateFactory() { return FACTORY; }
    public static Factory getEnrollmentFactory() { return FACTORY; }
    public static Factory getFeatureExtractionFactory() { return FACTORY; }
    public static Factory getVerificationFactory() { return FACTORY; }

    /** One factory serves every kind of object the SDK creates. */
    public static class Factory {
        public DPFPCapture createCapture() { return new DPFPCapture(); }
        public DPFPTemplate createTemplate() { return new DPFPTemplate(java.util.List.of()); }
        public DPFPEnrollment createEnrollment() { return new DPFPEnrollment(); }
        public DPFPFeatureExtraction createFeatureExtraction() { return new DPFPFeatureExtraction(); }
        public DPFPVerification createVerification() { return new DPFPVerification(); }
    }
}
