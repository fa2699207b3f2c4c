// Stand-in for datatransport's TimeWindow: the span the metrics cover, in ms.
package metrics;

public class MetricsWindow {
    public final long startMillis;
    public final long endMillis;

    public MetricsWindow(long startMillis, long endMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }
}
