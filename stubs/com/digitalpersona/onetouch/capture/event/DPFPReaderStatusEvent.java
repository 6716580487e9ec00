/* Stand-in for the DigitalPersona One Touch SDK, which no registry serves (see README). */
package com.digitalpersona.onetouch.capture.event;

public class DPFPReaderStatusEvent {
}
