/* Stand-in for the DigitalPersona One Touch SDK, which no registry serves (see README). */
package com.digitalpersona.onetouch.verification;

public class DPFPVerificationResult {
    private final boolean verified;

    public DPFPVerificationResult(boolean verified) { this.verified = verified; }

    public boolean isVerified() { return verified; }
}
