// Stand-in for the Cast SDK's API (play-services-cast is not served): Callback is the message callback that
// ServiceCaller hands to the client; the code calls none of its members.
package app.remote;

public final class RemoteApi {
    private RemoteApi() {
    }

    public interface Callback {
    }
}
