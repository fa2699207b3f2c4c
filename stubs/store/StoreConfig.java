// Stand-in for datatransport's EventStoreConfig: the most bytes the store may take and the most a row inlines.
package store;

public class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig(10 * 1024 * 1024, 80 * 1024);
    public final long maxStorageBytes;
    public final int maxBlobBytesPerRow;

    public StoreConfig(long maxStorageBytes, int maxBlobBytesPerRow) {
        this.maxStorageBytes = maxStorageBytes;
        this.maxBlobBytesPerRow = maxBlobBytesPerRow;
    }

    public long getMaxStorageBytes() {
        return maxStorageBytes;
    }

    public int getMaxBlobBytesPerRow() {
        return maxBlobBytesPerRow;
    }
}
