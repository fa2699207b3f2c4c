// Stand-in for CameraX's Logger: an error line under a tag.
package cameracore;

public class CameraLog {
    public static void error(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
