// Stand-in for a CameraX capture callback that completes the precapture completer.
package app.callbacks;

public class x1_2 {
    public final androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Object> completer;

    public x1_2(androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Object> completer) {
        this.completer = completer;
    }
}
