// Stand-in for CameraX's Logger.
package camerax;

public class CameraLog {
    public static void error(String tag, String message) {
        android.util.Log.e(tag, message);
    }

    /**
     * Always logs, whereas CameraX's Logger first checks its log level.
     */
    public static void warn(String tag, String message, Throwable error) {
        android.util.Log.w(tag, message, error);
    }
}
