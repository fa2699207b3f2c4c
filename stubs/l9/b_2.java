// Stand-in for datatransport's SynchronizationGuard: its critical section (a_2).
package l9;

public interface b_2 {
    interface a_2 {
        Object g();
    }
}
