/*
 * Runs a wrapped task as a Guava future. A RuntimeException or Error thrown by the task is
 * recorded with setException and then rethrown to the running thread, and pendingToString shows
 * the task while the future is pending.
 */
package app.proto;

import java.util.Objects;

import com.google.common.util.concurrent.AbstractFuture;

public final class LoggingTaskRunnable extends AbstractFuture implements Runnable {
    public final Runnable task;

    @Override
    public final String pendingToString() {
        return "task=[" + this.task + "]";
    }

    @Override
    public final void run() {
        Runnable runnable = this.task;
        try {
            try {
                runnable.run();
            } catch (RuntimeException | Error e) {
                Throwable error = e;
                setException(error);
                throw error;
            }
        } catch (Throwable thrown) {
            // Checked throwables smuggled out of run skip setException and are also rethrown
            // unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    public LoggingTaskRunnable(Runnable task) {
        Objects.requireNonNull(task);
        this.task = task;
    }

    // Rethrows any throwable without the caller having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
