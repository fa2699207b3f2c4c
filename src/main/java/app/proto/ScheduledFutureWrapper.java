/*
 * Pairs a listenable future with a ScheduledFuture. Results and listeners come from the listenable
 * one, while getDelay and compareTo read the scheduled one.
 */
package app.proto;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class ScheduledFutureWrapper extends ForwardingListenableFuture.SimpleForwardingListenableFuture implements ScheduledFuture {
    public final ScheduledFuture scheduled;

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The scheduled future is cancelled only after the listenable one accepts cancellation, so
        // an already finished future leaves its schedule alone and false is returned.
        boolean cancelled = delegate().cancel(mayInterruptIfRunning);
        if (cancelled) {
            this.scheduled.cancel(mayInterruptIfRunning);
        }
        return cancelled;
    }

    @Override
    public final int compareTo(Object arg0) {
        return this.scheduled.compareTo((Delayed) arg0);
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        return this.scheduled.getDelay(unit);
    }

    public ScheduledFutureWrapper(ListenableFuture future, ScheduledFuture scheduled) {
        super(future);
        this.scheduled = scheduled;
    }
}
