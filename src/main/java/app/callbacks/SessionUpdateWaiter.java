/*
 * Builds a future that completes when the session registry sees a capture result for one update
 * id: it registers a CaptureResultMatcher holding the id and the completer, and labels the future
 * with the id, for example "waitForSessionUpdateId:7".
 */
package app.callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Objects;

public final class SessionUpdateWaiter implements CallbackToFutureAdapter.Resolver<Object> {
    public final SessionCallbackRegistry sessionRegistry;
    public final long updateId;

    public SessionUpdateWaiter(SessionCallbackRegistry sessionRegistry, long updateId) {
        this.sessionRegistry = sessionRegistry;
        this.updateId = updateId;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        SessionCallbackRegistry sessionRegistry = this.sessionRegistry;
        long updateId = this.updateId;
        Objects.requireNonNull(sessionRegistry);
        sessionRegistry.register(new CaptureResultMatcher(updateId, completer));
        return "waitForSessionUpdateId:" + updateId;
    }
}
