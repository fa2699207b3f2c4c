// Stand-in for an R8-outlined hash helper: the hash of an unboxed enum value, which is the value itself.
package app.callbacks;

public class HashHelper {
    public static int hashOf(int value) {
        return Integer.hashCode(value);
    }
}
