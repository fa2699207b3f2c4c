/*
 * Pairs a dedicated lock object with an active counter that starts at zero.
 */
package app.callbacks;

public final class SyncState {
    public final Object lock = new Object();
    public int activeCount = 0;

    public SyncState() {
    }
}
