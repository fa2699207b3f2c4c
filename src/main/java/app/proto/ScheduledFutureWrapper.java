package app.proto;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import futures.ObservableFuture;

public final class ScheduledFutureWrapper extends ForwardingFutureBase implements ScheduledFuture {
    public final ScheduledFuture scheduled;

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled = this.delegate.cancel(mayInterruptIfRunning);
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

    public ScheduledFutureWrapper(ObservableFuture future, ScheduledFuture scheduled) {
        super(future);
        this.scheduled = scheduled;
    }
}
