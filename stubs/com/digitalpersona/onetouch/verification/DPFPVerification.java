/* Stand-in for the DigitalPersona One Touch SDK, which no registry serves (see README). */
package com.digitalpersona.onetouch.verification;

import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPTemplate;
import com.machinezoo.sourceafis.FingerprintMatcher;

/**
 * Verified when the best SourceAFIS score of the sample against the enrolled captures reaches the
 * threshold of the requested false-accept rate.
 */
public class DPFPVerification {
    /** The requested false-accept rate as a fraction of Integer.MAX_VALUE: about 1 in 100,000. */
    private int farRequested = Integer.MAX_VALUE / 100000;

    public void setFARRequested(int farRequested) { this.farRequested = farRequested; }

    public DPFPVerificationResult verify(DPFPFeatureSet features, DPFPTemplate template) {
        // A SourceAFIS score of 40 answers about 0.01% false matches, and 10 more each tenfold smaller rate.
        double threshold = -10 * Math.log10((double) farRequested / Integer.MAX_VALUE);
        FingerprintMatcher matcher = new FingerprintMatcher(features.getTemplate());
        double best = template.getCaptures().stream().mapToDouble(matcher::match).max().orElse(0);
        return new DPFPVerificationResult(best >= threshold);
    }
}
