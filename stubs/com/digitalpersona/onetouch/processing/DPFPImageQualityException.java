/* Stand-in for the DigitalPersona One Touch SDK, which no registry serves (see README). */
package com.digitalpersona.onetouch.processing;

public class DPFPImageQualityException extends Exception {
    public DPFPImageQualityException(String message, Throwable cause) { super(message, cause); }
}
