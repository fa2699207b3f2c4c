// Stand-in for datatransport's SynchronizationGuard: its critical section (Task), which the served guard runs.
package sync;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public interface TransactionGuard {
    interface Task<T> extends SynchronizationGuard.CriticalSection<T> {
    }
}
