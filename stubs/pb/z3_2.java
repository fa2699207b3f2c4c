// Stand-in for a Firebase measurement internal: k is the static call made before the non-empty-origin path fails; there is nothing for it to do here.
package pb;

public final class z3_2 {
    private z3_2() {
    }

    public static void k() {
    }
}
