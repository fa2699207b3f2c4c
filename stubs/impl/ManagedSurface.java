// Stand-in for CameraX's DeferrableSurface: its termination future, counts and lock.
package impl;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Bare surface state fields; logCounts only logs the counts it is given.
 */
public class ManagedSurface {
    public static final android.util.Size SIZE = new android.util.Size(0, 0);
    public static final AtomicInteger ACTIVE_COUNT = new AtomicInteger();
    public static final AtomicInteger USE_COUNT = new AtomicInteger();
    public final CompletableFuture<Void> terminationFuture = new CompletableFuture<>();
    public final Object lock = new Object();
    public boolean closed;
    public int useCount;

    public void logCounts(String message, int active, int total) {
        android.util.Log.d("DeferrableSurface", message + "[active=" + active + ", total=" + total + "]");
    }
}
