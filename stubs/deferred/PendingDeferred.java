// Stand-in for Firebase's not-yet-available Deferred: keeps its handlers until the value comes.
package deferred;

import java.util.ArrayList;
import java.util.List;

public class PendingDeferred implements DeferredSource {
    public final List<DeferredHandler> handlers = new ArrayList<>();

    @Override
    public void addListener(DeferredHandler handler) {
        handlers.add(handler);
    }
}
