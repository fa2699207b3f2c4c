// Stand-in for a CameraX camera2-interop helper that waits on a completer.
package interop;

public class SessionHelper {
    public java.util.concurrent.Executor executor = Runnable::run;
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Object> completer;

    public void setCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Object> completer) {
        this.completer = completer;
    }
}
