// Stand-in for the Cast client's request state: at most one pending callback, under its lock; errorFor makes Play services' ApiException.
package app.remote;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import tb.ResultCallback;

public class ServiceRegistrar {
    public final Object lock = new Object();
    public ResultCallback pendingCallback;

    /** The step before a request; without a Cast connection there is nothing to prepare. */
    public void prepareRequest() {
    }

    public static Exception errorFor(int statusCode) {
        return new ApiException(new Status(statusCode));
    }
}
