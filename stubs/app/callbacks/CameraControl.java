// Stand-in for CameraX's Camera2CameraControlImpl: the capture-result listener and frame check, its capture
// pipeline and ZSL control, and still-capture requests, which fail here as there is no camera.
package app.callbacks;

import android.hardware.camera2.TotalCaptureResult;
import cameraimpl.CaptureRequestConfig;
import java.util.List;

public class CameraControl {
    public CapturePipeline capturePipeline;
    public ZslImageControl zslControl = new ZslImageControl();

    public interface CaptureResultListener {
        boolean onCaptureResult(TotalCaptureResult result);
    }

    public static boolean isResultForFrame(TotalCaptureResult result, long frameNumber) {
        return result.getFrameNumber() >= frameNumber;
    }

    public void submitStillCaptureRequests(List<CaptureRequestConfig> requests) {
        for (CaptureRequestConfig request : requests) {
            for (CaptureRequestConfig.CaptureCallback callback : request.callbacks) {
                callback.onCaptureFailed("no camera");
            }
        }
    }
}
