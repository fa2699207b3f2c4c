// Stand-in for datatransport's GlobalMetrics: the store's storage use.
package metrics;

public class OverallMetrics {
    public final StorageUsage storage;

    public OverallMetrics(StorageUsage storage) {
        this.storage = storage;
    }
}
