// Stand-in for CameraX's CallbackToFutureAdapter as the capture code names it: hands on to the served one
// (androidx.concurrent.futures), with its resolver (Attacher) and completer (ResultHandle).
package completion;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import concurrent.ResultFuture;
import futures.ChainedFuture;

public class CallbackFutures {
    public interface Attacher {
        Object attachCompleter(ResultHandle handle);
    }

    public static ResultFuture create(Attacher attacher) {
        return ChainedFuture.from(CallbackToFutureAdapter.getFuture(completer -> attacher.attachCompleter(new ResultHandle(completer))));
    }

    public static class ResultHandle {
        private final CallbackToFutureAdapter.Completer<Object> completer;

        ResultHandle(CallbackToFutureAdapter.Completer<Object> completer) {
            this.completer = completer;
        }

        public boolean set(Object value) {
            return completer.set(value);
        }

        public boolean setException(Throwable error) {
            return completer.setException(error);
        }
    }
}
