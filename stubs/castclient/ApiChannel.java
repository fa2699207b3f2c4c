// Stand-in for the Cast SDK's device client as the Cast calls run on it (a ka.RemoteRegistrar): it registers a call,
// calls a session, and fails a call with a status code.
package castclient;

import api.ApiSpec;
import app.remote.SessionRequest;

public interface ApiChannel extends ka.RemoteRegistrar, ApiSpec.Execution {
    boolean isConnected();

    void callSession(String sessionId, ApiCall call);

    void registerStatusCall(ApiCall call);

    void registerSessionCall(SessionRequest call);

    void failWithStatusCode(int statusCode);

    void failWithCode(int statusCode);
}
