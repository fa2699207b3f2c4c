// Stand-in for Lifecycle's dispatch queue internal (c: runs a queued runnable).
package androidx.lifecycle;

public class f_2 {
    public void c(Runnable runnable) {
        runnable.run();
    }
}
