// Stand-in for CameraX's Futures: a done future, a future no cancel reaches, all of a list, and a callback; on Guava's Futures.
package futures;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import concurrent.ResultFuture;
import java.util.List;
import java.util.concurrent.Executor;
import listenable.ListenableResult;

public class FutureUtils {
    public static ResultFuture immediate(Object value) {
        return ChainedFuture.from(Futures.immediateFuture(value));
    }

    public static ResultFuture nonCancellable(ListenableFuture<?> future) {
        return ChainedFuture.from(Futures.nonCancellationPropagating(future));
    }

    public static ListenableResult allAsList(List<? extends ListenableFuture<?>> futures) {
        return ChainedFuture.from(Futures.allAsList(futures));
    }

    public static void addCallback(ListenableFuture<Object> future, FutureCallback<Object> callback, Executor executor) {
        Futures.addCallback(future, callback, executor);
    }
}
