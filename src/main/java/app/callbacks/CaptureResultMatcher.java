/*
 * Completes a future's completer once a capture result for one chosen frame number arrives; as a
 * capture result listener it returns true only for that match and false for every other result.
 */
package app.callbacks;

import android.hardware.camera2.TotalCaptureResult;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CaptureResultMatcher implements CameraControl.CaptureResultListener {
    public final CallbackToFutureAdapter.Completer<Object> callback;
    public final long frameNumber;

    public CaptureResultMatcher(long frameNumber, CallbackToFutureAdapter.Completer<Object> callback) {
        this.frameNumber = frameNumber;
        this.callback = callback;
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult result) {
        long frame = this.frameNumber;
        CallbackToFutureAdapter.Completer<Object> completer = this.callback;
        if (!CameraControl.isResultForFrame(result, frame)) {
            return false;
        }
        // Completing with null only signals that the frame arrived; the result itself is not
        // passed on.
        completer.set(null);
        return true;
    }
}
