// Stand-in for datatransport's LogSourceMetrics: one log source and its dropped events.
package metrics;

import java.util.List;

public class SourceMetrics {
    public static int defaultValue;
    public final String source;
    public final List<DroppedLogEvent> drops;

    public SourceMetrics(String source, List<DroppedLogEvent> drops) {
        this.source = source;
        this.drops = drops;
    }
}
