/* Stand-in for the DigitalPersona One Touch SDK, which no registry serves (see README). */
package com.digitalpersona.onetouch.processing;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPSample;
import com.machinezoo.sourceafis.FingerprintImage;
import com.machinezoo.sourceafis.FingerprintTemplate;

/** SourceAFIS extracts the features; the purpose changes nothing. */
public class DPFPFeatureExtraction {
    public DPFPFeatureSet createFeatureSet(DPFPSample sample, DPFPDataPurpose purpose) throws DPFPImageQualityException {
        try {
            return new DPFPFeatureSet(new FingerprintTemplate(new FingerprintImage(sample.getImage())));
        } catch (RuntimeException e) {
            throw new DPFPImageQualityException("The sample is not a usable image", e);
        }
    }
}
