// Stand-in for Firebase's Provider.
package inject;

public interface LazyValue {
    Object get();
}
