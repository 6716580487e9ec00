/* Stand-in for the DigitalPersona One Touch SDK, which no registry serves (see README). */
package com.digitalpersona.onetouch;

public enum DPFPDataPurpose {
    DATA_PURPOSE_ENROLLMENT, DATA_PURPOSE_VERIFICATION
}
