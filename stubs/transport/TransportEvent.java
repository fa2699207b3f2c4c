// Stand-in for datatransport's EventInternal: an event to store, with its encoded payload and metadata.
package transport;

import encoding.PayloadFormat;
import java.util.Map;

public class TransportEvent {
    private final String transportName;
    private final Payload payload;
    private final long timestampMillis;
    private final long uptimeMillis;
    private final Integer code;
    private final Map<String, String> metadata;

    public TransportEvent(String transportName, Payload payload, long timestampMillis, long uptimeMillis, Integer code,
            Map<String, String> metadata) {
        this.transportName = transportName;
        this.payload = payload;
        this.timestampMillis = timestampMillis;
        this.uptimeMillis = uptimeMillis;
        this.code = code;
        this.metadata = metadata;
    }

    public String getTransportName() {
        return transportName;
    }

    public Payload getPayload() {
        return payload;
    }

    public long getTimestampMillis() {
        return timestampMillis;
    }

    public long getUptimeMillis() {
        return uptimeMillis;
    }

    public Integer getCode() {
        return code;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    /** datatransport's EncodedPayload: the bytes and how they are encoded. */
    public static class Payload {
        public final PayloadFormat encoding;
        public final byte[] bytes;

        public Payload(PayloadFormat encoding, byte[] bytes) {
            this.encoding = encoding;
            this.bytes = bytes;
        }
    }
}
