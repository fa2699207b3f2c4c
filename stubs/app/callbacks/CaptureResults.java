// Stand-in for a CameraX capture-result helper: whether a result belongs to a capture.
package app.callbacks;

public class CaptureResults {
    public static boolean matchesCapture(android.hardware.camera2.TotalCaptureResult result, boolean torchOn) {
        return result != null;
    }
}
