// Stand-in for CameraX's focus-metering control: the completer waiting for the AF mode.
package app.callbacks;

public class AfController {
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Void> pendingCompleter;
}
