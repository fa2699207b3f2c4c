package app.callbacks;

import android.hardware.camera2.TotalCaptureResult;

import adapters.CallbackAdapter;

public final class CaptureResultMatcher implements CameraControl.CaptureResultListener {
    public final CallbackAdapter.ResultCompleter callback;
    public final long frameNumber;

    public CaptureResultMatcher(long frameNumber, CallbackAdapter.ResultCompleter callback) {
        this.frameNumber = frameNumber;
        this.callback = callback;
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult result) {
        long frame = this.frameNumber;
        CallbackAdapter.ResultCompleter completer = this.callback;
        // Results for other frames return false and leave the completer untouched. A match
        // completes it with null and returns true.
        if (!CameraControl.isResultForFrame(result, frame)) {
            return false;
        }
        completer.complete(null);
        return true;
    }
}
