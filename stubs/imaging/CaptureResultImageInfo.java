// Stand-in for CameraX's CameraCaptureResultImageInfo: an image's info that carries its capture result.
package imaging;

import cameracore.ImageMetadata;
import cameraimpl.CaptureResultInfo;

public class CaptureResultImageInfo implements ImageMetadata {
    public final CaptureResultInfo captureResult;

    public CaptureResultImageInfo(CaptureResultInfo captureResult) {
        this.captureResult = captureResult;
    }
}
