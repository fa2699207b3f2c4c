// Stand-in for datatransport's LogEventDropped: its causes.
package dropmetrics;

public class DroppedEvent {
    public enum Cause {
        REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
    }
}
