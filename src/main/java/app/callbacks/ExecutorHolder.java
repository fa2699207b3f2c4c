/*
 * Keeps an executor with a closed flag that starts false and its own SyncState instance; only the
 * executor argument is kept from the constructor.
 */
package app.callbacks;

import camera2.CharacteristicsProvider;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public final Executor executor;
    public boolean closed = false;
    public final SyncState lock = new SyncState();

    public ExecutorHolder(Camera2Control control, CharacteristicsProvider characteristicsProvider, Executor executor) {
        this.executor = executor;
    }
}
