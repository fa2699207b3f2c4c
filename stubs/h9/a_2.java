// Stand-in for datatransport's Logging: debug (a, e) and error (c) lines.
package h9;

import android.util.Log;

public class a_2 {
    public static void a(String tag, String format, Object arg) {
        Log.d("TRuntime." + tag, String.format(format, arg));
    }

    public static void c(String tag, String message, Throwable error) {
        Log.e("TRuntime." + tag, message, error);
    }

    public static void e(String format, Object arg) {
        Log.d("TRuntime.CctTransportBackend", String.format(format, arg));
    }
}
