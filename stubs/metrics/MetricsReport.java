// Stand-in for datatransport's ClientMetrics: the window, the drops per source, the storage use and the namespace.
package metrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder of a time window, per-source drops, storage use and a namespace.
 */
public class MetricsReport {
    public final MetricsWindow window;
    public final List<SourceMetrics> sourceMetrics;
    public final OverallMetrics overallMetrics;
    public final String namespace;

    public MetricsReport(MetricsWindow window, List<SourceMetrics> sourceMetrics, OverallMetrics overallMetrics, String namespace) {
        this.window = window;
        this.sourceMetrics = sourceMetrics;
        this.overallMetrics = overallMetrics;
        this.namespace = namespace;
    }

    public static class Builder {
        public MetricsWindow window;
        public final List<SourceMetrics> sourceMetrics = new ArrayList<>();
        public OverallMetrics overallMetrics;
        public String namespace;
    }
}
