package platform;

import android.util.Log;

/**
 * The SDK's log: debug, info, warning and error lines under a tag, and counters as metric lines.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void debug(String tag, String message, Throwable t) {
        Log.d(tag, message, t);
    }

    public static void info(String tag, String message, Throwable t) {
        Log.i(tag, message, t);
    }

    public static void warning(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    /** The same as warning, under the shorter name some callers use. */
    public static void warn(String tag, String message, Throwable t) {
        warning(tag, message, t);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void metric(Object context, String name, Metrics.Type type, double value) {
        Log.i("Metrics", type + " " + name + "=" + value);
    }

    public static final class Metrics {
        public enum Type { COUNTER, TIMER }
    }
}
