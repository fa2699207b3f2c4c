// Stand-in for the Cast call of a method on the application channel (Cast is not served): no receiver is
// reachable here, so the call is recorded on the request.
package application;

import tasks.JoinRequest;

public final class AppJoiner {
    private AppJoiner() {}

    public static void join(Object app, String method, JoinRequest request) {
        request.app = app;
        request.method = method;
    }
}
