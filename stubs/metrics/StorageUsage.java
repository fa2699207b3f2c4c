// Stand-in for datatransport's StorageMetrics: the bytes in use and the most allowed.
package metrics;

public class StorageUsage {
    public final long currentBytes;
    public final long maxBytes;

    public StorageUsage(long currentBytes, long maxBytes) {
        this.currentBytes = currentBytes;
        this.maxBytes = maxBytes;
    }
}
