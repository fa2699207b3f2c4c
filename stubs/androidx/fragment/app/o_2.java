// Stand-in for an R8-outlined enum-name helper: the text of an unboxed config namespace (d); the code
// names no namespace, so it is written as its number.
package androidx.fragment.app;

public class o_2 {
    public static String d(int namespace) {
        return Integer.toString(namespace);
    }
}
