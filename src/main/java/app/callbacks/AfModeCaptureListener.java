/*
 * Waits for a capture result that reports a requested autofocus mode and has reached a given
 * timestamp, then completes the owning controller's pending future.
 */
package app.callbacks;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Objects;

public final class AfModeCaptureListener implements Camera2Control.CaptureCallback {
    public final int afMode;
    public final AfController owner;
    public final long timestamp;

    public AfModeCaptureListener(AfController owner, int afMode, long timestamp) {
        this.owner = owner;
        this.afMode = afMode;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult result) {
        AfController controller = owner;
        int targetMode = afMode;
        long targetTimestamp = timestamp;
        Objects.requireNonNull(controller);
        CaptureResult captureResult = result;
        if (captureResult.get(CaptureResult.CONTROL_AF_MODE).intValue() == targetMode && Camera2Control.isTimestampReached(result, targetTimestamp)) {
            // The completer is cleared after set so later listeners find nothing pending. A null
            // completer means nothing is waiting, yet the match is still reported as done.
            CallbackToFutureAdapter.Completer<Void> completer = controller.pendingCompleter;
            if (completer != null) {
                completer.set(null);
                controller.pendingCompleter = null;
            }
            return true;
        }
        return false;
    }
}
