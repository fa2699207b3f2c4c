/*
 * Adapts any ExecutorService into a Guava listening executor by passing execution and every
 * lifecycle call (shutdown, shutdownNow, awaitTermination and the state checks) straight to the
 * wrapped delegate. Submission methods come from AbstractListeningExecutorService, which wraps
 * each task in a listenable future before calling execute, so all work still runs on the delegate.
 */
package app.proto;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import com.google.common.util.concurrent.AbstractListeningExecutorService;

public class DelegatingExecutorService extends AbstractListeningExecutorService {
    public final ExecutorService delegate;

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, unit);
    }

    @Override
    public final void execute(Runnable command) {
        this.delegate.execute(command);
    }

    @Override
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return this.delegate.shutdownNow();
    }

    @Override
    public final String toString() {
        return super.toString() + "[" + this.delegate + "]";
    }

    public DelegatingExecutorService(ExecutorService delegate) {
        // Rejecting null here lets every forwarding method use the delegate without a check.
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
    }
}
