// Stand-in for Crashlytics' Utils: its shared executor.
package vd;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class g0_2 {
    public static final ExecutorService a = Executors.newSingleThreadExecutor();
}
