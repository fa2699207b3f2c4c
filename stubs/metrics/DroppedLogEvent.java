// Stand-in for datatransport's LogEventDropped: how many events were dropped, and why.
package metrics;

public class DroppedLogEvent {
    public final long count;
    public final DropReason reason;

    public DroppedLogEvent(long count, DropReason reason) {
        this.count = count;
        this.reason = reason;
    }

    public enum DropReason {
        REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
    }
}
