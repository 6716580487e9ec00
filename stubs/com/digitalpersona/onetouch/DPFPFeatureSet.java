/* Stand-in for the DigitalPersona One Touch SDK, which no registry serves (see README). */
package com.digitalpersona.onetouch;

import com.machinezoo.sourceafis.FingerprintTemplate;

/** The SourceAFIS template of one sample. */
public class DPFPFeatureSet {
    private final FingerprintTemplate template;

    public DPFPFeatureSet(FingerprintTemplate template) { this.template = template; }

    public FingerprintTemplate getTemplate() { return template; }
}
