// Stand-in for a CameraX executors helper (x0: the direct executor).
package androidx.lifecycle;

public class g0_2 {
    public static java.util.concurrent.Executor x0() {
        return Runnable::run;
    }
}
