// Stand-in for datatransport's SQLiteEventStore: its query function and dropped-event counts.
package eventstore;

import java.util.HashMap;
import java.util.Map;

public class EventStore {
    public static final encoding.PayloadEncoding defaultEncoding = new encoding.PayloadEncoding("proto");
    public final Map<String, Integer> losses = new HashMap<>();

    public interface QueryFunction {
        Object apply(Object input);
    }

    /**
     * Sums counts in memory here, while datatransport keeps them in its SQLite table.
     */
    public void recordLoss(long count, dropmetrics.DroppedEvent.Cause cause, String logSource) {
        losses.merge(logSource + "/" + cause, (int) count, Integer::sum);
    }
}
