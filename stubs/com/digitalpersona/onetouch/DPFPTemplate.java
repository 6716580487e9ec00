/* Stand-in for the DigitalPersona One Touch SDK, which no registry serves (see README). */
package com.digitalpersona.onetouch;

import com.machinezoo.sourceafis.FingerprintTemplate;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The SourceAFIS templates of the enrolled captures. Serialized as their count, then each one's
 * length and bytes.
 */
public class DPFPTemplate {
    private List<FingerprintTemplate> captures;

    public DPFPTemplate(List<FingerprintTemplate> captures) { this.captures = List.copyOf(captures); }

    public List<FingerprintTemplate> getCaptures() { return captures; }

    public byte[] serialize() {
        List<byte[]> parts = captures.stream().map(FingerprintTemplate::toByteArray).toList();
        int size = 4 + parts.stream().mapToInt(part -> 4 + part.length).sum();
        ByteBuffer buffer = ByteBuffer.allocate(size).putInt(parts.size());
        for (byte[] part : parts) buffer.putInt(part.length).put(part);
        return buffer.array();
    }

    public void deserialize(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        List<FingerprintTemplate> read = new ArrayList<>();
        for (int count = buffer.getInt(); count > 0; count--) {
            byte[] part = new byte[buffer.getInt()];
            buffer.get(part);
            read.add(new FingerprintTemplate(part));
        }
        captures = read;
    }
}
