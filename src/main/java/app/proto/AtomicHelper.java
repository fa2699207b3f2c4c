/*
 * Performs atomic updates on a future's listeners, waiters and value fields by holding the
 * future's own monitor rather than using hardware compare-and-swap. The swap methods exchange a
 * list head for its tombstone. The compareAndSet methods write only when the current field is the
 * same reference as expected. For a given future these methods all lock the same object, so they
 * exclude one another, while the two waiter setters write without any lock.
 */
package app.proto;

import javax.annotation.CheckForNull;

public final class AtomicHelper extends AtomicHelperBase {
    @Override
    public final ListenerNode swapListeners(FutureBase future) {
        ListenerNode atomGetAndSet;
        ListenerNode tombstone = ListenerNode.TOMBSTONE;
        // The read and the conditional write happen under one lock, so a concurrent
        // compare-and-set cannot slip between them.
        synchronized (future) {
            atomGetAndSet = future.listeners;
            // A head that is already the tombstone is left in place and returned, e.g. a second
            // swap on the same future returns TOMBSTONE.
            if (atomGetAndSet != tombstone) {
                future.listeners = tombstone;
            }
        }
        return atomGetAndSet;
    }

    @Override
    public final WaiterNode swapWaiters(FutureBase future) {
        WaiterNode atomGetAndSet;
        WaiterNode tombstone = WaiterNode.TOMBSTONE;
        synchronized (future) {
            atomGetAndSet = future.waiters;
            if (atomGetAndSet != tombstone) {
                future.waiters = tombstone;
            }
        }
        return atomGetAndSet;
    }

    @Override
    public final void setNextWaiter(WaiterNode waiter, @CheckForNull WaiterNode next) {
        waiter.next = next;
    }

    @Override
    public final void setWaiterThread(WaiterNode waiter, Thread newValue) {
        waiter.thread = newValue;
    }

    @Override
    public final boolean compareAndSetListeners(FutureBase future, @CheckForNull ListenerNode expect, ListenerNode update) {
        synchronized (future) {
            // The comparison is by reference, not equals, so an equal but distinct node fails the
            // exchange and the field keeps its value.
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetValue(FutureBase future, @CheckForNull Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetWaiters(FutureBase future, @CheckForNull WaiterNode expect, @CheckForNull WaiterNode update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }
}
