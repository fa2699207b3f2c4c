// Stand-in for Firebase's Deferred.DeferredHandler.
package deferred;

public interface DeferredHandler {
    void handle(ValueProvider provider);
}
