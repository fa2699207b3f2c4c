// Stand-in for Firebase's Deferred: its handler.
package deferred;

public interface DeferredValue {
    interface Handler {
        void onAnalyticsAvailable(ValueProvider provider);
    }
}
