// Stand-in for datatransport's SynchronizationGuard: its critical section.
package synchronization;

public interface SyncGuard {
    interface Block {
        Object execute();
    }
}
