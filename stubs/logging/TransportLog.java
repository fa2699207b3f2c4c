// Stand-in for datatransport's Logging: a formatted debug line under the runtime's tag.
package logging;

public class TransportLog {
    public static void debug(String tag, String format, Object arg) {
        android.util.Log.d("TRuntime." + tag, String.format(format, arg));
    }
}
