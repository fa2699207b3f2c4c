// Stand-in for Firebase's Provider.
package deferred;

public interface ValueProvider {
    Object get();
}
