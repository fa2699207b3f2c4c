/*
 * Runnable whose run method throws a NullPointerException every time it is called.
 */
package app.proto;

public final class NullRunnable<V> implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        throw null;
    }
}
