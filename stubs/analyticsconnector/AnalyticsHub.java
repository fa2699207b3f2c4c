// Stand-in for Firebase's analytics connector: listeners registered per origin.
package analyticsconnector;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHub {
    public final Map<String, Object> listeners = new HashMap<>();
    public final java.util.List<android.os.Bundle> events = new java.util.ArrayList<>();

    public static class Registration {
        public final String origin;

        public Registration(String origin) {
            this.origin = origin;
        }
    }

    public Registration registerListener(String origin, Object listener) {
        if (listeners.containsKey(origin)) {
            return null;
        }
        listeners.put(origin, listener);
        return new Registration(origin);
    }

    /**
     * The origin is ignored, and the bundle is only kept in events rather than passed on.
     */
    public void logEvent(String origin, android.os.Bundle bundle) {
        events.add(bundle);
    }
}
