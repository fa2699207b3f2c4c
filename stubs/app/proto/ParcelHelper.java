// Stand-in for a Play-services parcel helper: MARKER is read once, only for the class to be loaded.
package app.proto;

public final class ParcelHelper {
    public static int MARKER;

    private ParcelHelper() {
    }
}
