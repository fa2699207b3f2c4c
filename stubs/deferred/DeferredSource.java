// Stand-in for Firebase's Deferred: takes handlers for a value that comes later.
package deferred;

public interface DeferredSource {
    void addListener(DeferredHandler handler);
}
