// Stand-in for the Play-services parcel helper that writes an optional parcelable argument: a presence flag (0 or 1),
// then the parcelable, as RpcDelegate writes its own.
package app.proto;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProtoUtil {
    private ProtoUtil() {
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
