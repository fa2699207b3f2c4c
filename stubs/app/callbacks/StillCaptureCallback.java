// Stand-in for CameraX's still-capture request callback: a failed request fails the capture's future.
package app.callbacks;

import cameraimpl.CaptureRequestConfig;
import completion.CallbackFutures;

public class StillCaptureCallback implements CaptureRequestConfig.CaptureCallback {
    private final CallbackFutures.ResultHandle handle;

    public StillCaptureCallback(CallbackFutures.ResultHandle handle) {
        this.handle = handle;
    }

    @Override
    public void onCaptureFailed(String reason) {
        handle.setException(new IllegalStateException("Capture request failed: " + reason));
    }
}
