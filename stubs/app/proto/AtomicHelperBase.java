// Stand-in for Guava's AbstractFuture.AtomicHelper: the ways a future's listeners, waiters and value are swapped and set.
package app.proto;

import javax.annotation.CheckForNull;

/**
 * Declares the atomic swaps and compare-and-sets; implementations supply them.
 */
public abstract class AtomicHelperBase {
    public abstract ListenerNode swapListeners(FutureBase future);

    public abstract WaiterNode swapWaiters(FutureBase future);

    public abstract void setNextWaiter(WaiterNode waiter, @CheckForNull WaiterNode next);

    public abstract void setWaiterThread(WaiterNode waiter, Thread newValue);

    public abstract boolean compareAndSetListeners(FutureBase future, @CheckForNull ListenerNode expect, ListenerNode update);

    public abstract boolean compareAndSetValue(FutureBase future, @CheckForNull Object expect, Object update);

    public abstract boolean compareAndSetWaiters(FutureBase future, @CheckForNull WaiterNode expect, @CheckForNull WaiterNode update);
}
