// Stand-in for the Cast client's call base (a Play-services pending result): execute runs the call on the connected
// client; a failure is kept as its Play-services Status.
package castclient;

import com.google.android.gms.common.api.Status;

import api.ApiSpec;
import api.Client;

public abstract class ApiCall {
    public final Client client;
    public Status failure;

    public ApiCall(Client client) {
        this.client = client;
    }

    public abstract void execute(ApiSpec.Execution execution);

    public final void setFailedResult(Status status) {
        this.failure = status;
    }

    /** Fails the call when the client threw while it ran. */
    public final void fail() {
        setFailedResult(Status.RESULT_INTERNAL_ERROR);
    }
}
