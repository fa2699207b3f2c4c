// Stand-in for a Play-services parcel helper: a is read once, only for the class to be loaded.
package eb;

public final class c_2 {
    public static int a;

    private c_2() {
    }
}
