/* Stand-in for the DigitalPersona One Touch SDK, which no registry serves (see README). */
package com.digitalpersona.onetouch;

/** The bytes of one image file, as the reader stand-in read them. */
public class DPFPSample {
    private final byte[] image;

    public DPFPSample(byte[] image) { this.image = image; }

    public byte[] getImage() { return image; }
}
