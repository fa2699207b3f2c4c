package app.proto;

import java.util.Objects;

public final class LoggingTaskRunnable extends SettableFutureBase implements Runnable {
    public final Runnable task;

    @Override
    public final String pendingToString() {
        return android.support.v4.media.b_2.g("task=[", this.task.toString(), "]");
    }

    @Override
    public final void run() {
        Runnable runnable = this.task;
        try {
            try {
                runnable.run();
            } catch (RuntimeException | Error e) {
                Throwable error = e;
                failWith(error);
                throw error;
            }
        } catch (Throwable thrown) {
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
