// Stand-in for an R8-outlined hash helper: folds a string's hash into a running hash (f: (hash + s.hashCode()) * factor).
package android.support.v4.media;

public class b_2 {
    public static int f(String s, int hash, int factor) {
        return (hash + s.hashCode()) * factor;
    }
}
