/* Stand-in for the DigitalPersona One Touch SDK, which no registry serves (see README). */
package com.digitalpersona.onetouch.processing;

import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPTemplate;
import com.machinezoo.sourceafis.FingerprintTemplate;
import java.util.ArrayList;
import java.util.List;

/** Collects four captures of one finger into a template. */
public class DPFPEnrollment {
    private static final int NEEDED = 4;
    private final List<FingerprintTemplate> captures = new ArrayList<>();

    public void addFeatures(DPFPFeatureSet features) throws DPFPImageQualityException {
        if (captures.size() < NEEDED) captures.add(features.getTemplate());
    }

    public int getFeaturesNeeded() { return NEEDED - captures.size(); }

    public DPFPTemplate getTemplate() { return captures.size() < NEEDED ? null : new DPFPTemplate(captures); }

    public void clear() { captures.clear(); }
}
