// Stand-in for Firebase's OptionalProvider: its current delegate and the handlers waiting on it.
package providers;

import java.util.ArrayList;
import java.util.List;
import deferred.DeferredHandler;
import deferred.DeferredSource;
import deferred.PendingDeferred;

public class DeferredProxy {
    public DeferredSource delegate = new PendingDeferred();
    public final List<DeferredHandler> pendingHandlers = new ArrayList<>();
}
