// Stand-in for CameraX's Camera2CameraControlImpl helpers: the capture-result listener and frame check.
package app.callbacks;

import android.hardware.camera2.TotalCaptureResult;

public class CameraControl {
    public interface CaptureResultListener {
        boolean onCaptureResult(TotalCaptureResult result);
    }

    public static boolean isResultForFrame(TotalCaptureResult result, long frameNumber) {
        return result.getFrameNumber() >= frameNumber;
    }
}
