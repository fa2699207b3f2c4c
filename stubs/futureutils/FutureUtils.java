// Stand-in for CameraX's Futures.propagate: completes the completer with the future's outcome.
package futureutils;

import java.util.concurrent.Executor;

public class FutureUtils {
    public static void propagate(boolean cancelInput, listenable.NonCancellationHolder input,
            androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Object> completer, Executor executor) {
        executor.execute(() -> completer.set(input.value));
    }
}
