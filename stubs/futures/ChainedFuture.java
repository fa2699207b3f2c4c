// Stand-in for CameraX's FutureChain: a future that further async steps chain onto, on Guava's futures.
package futures;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;
import listenable.ListenableResult;

public class ChainedFuture extends ForwardingListenableFuture.SimpleForwardingListenableFuture<Object> implements ListenableResult {
    private ChainedFuture(ListenableFuture<Object> delegate) {
        super(delegate);
    }

    @SuppressWarnings("unchecked")
    public static ChainedFuture from(ListenableFuture<?> future) {
        return future instanceof ChainedFuture ? (ChainedFuture) future : new ChainedFuture((ListenableFuture<Object>) future);
    }

    /** The future of the transform's future, run on the executor once this one succeeds. */
    public ChainedFuture then(AsyncTransform transform, Executor executor) {
        return new ChainedFuture(Futures.transformAsync(this, transform::execute, executor));
    }

    public ChainedFuture transformAsync(AsyncTransform transform, Executor executor) {
        return then(transform, executor);
    }
}
