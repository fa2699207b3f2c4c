package app.callbacks;

import completion.CallbackFutures;

import java.util.Objects;

public final class SessionUpdateWaiter implements CallbackFutures.Attacher {
    public final SessionCallbackRegistry sessionRegistry;
    public final long updateId;

    public SessionUpdateWaiter(SessionCallbackRegistry sessionRegistry, long updateId) {
        this.sessionRegistry = sessionRegistry;
        this.updateId = updateId;
    }

    @Override
    public final Object attachCompleter(CallbackFutures.ResultHandle completer) {
        SessionCallbackRegistry sessionRegistry = this.sessionRegistry;
        long updateId = this.updateId;
        Objects.requireNonNull(sessionRegistry);
        sessionRegistry.register(new CaptureResultMatcher(updateId, completer));
        return "waitForSessionUpdateId:" + updateId;
    }
}
