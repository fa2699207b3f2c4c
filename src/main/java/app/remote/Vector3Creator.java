/*
 * Rebuilds a Vector3 from the SafeParcel layout that Vector3.writeToParcel produces, mapping field
 * ids 2, 3 and 4 to x, y and z.
 */
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class Vector3Creator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int n = SafeParcelReader.validateObjectHeader(parcel);

        float f = 0.0f;
        float f2 = 0.0f;
        float f3 = 0.0f;

        // A missing id leaves its component at 0.0f. For example, a parcel with only id 3 set to
        // 1.5 yields (0.0, 1.5, 0.0).
        while (parcel.dataPosition() < n) {
            int n2 = parcel.readInt();

            switch ((char) n2) {
                case '\2':
                    f = SafeParcelReader.readFloat(parcel, n2);
                    continue;
                case '\3':
                    f2 = SafeParcelReader.readFloat(parcel, n2);
                    continue;
                case '\4':
                    f3 = SafeParcelReader.readFloat(parcel, n2);
                    continue;
                default:
                    // An unknown id is skipped by its declared size, which keeps the position
                    // aligned for the next header.
                    SafeParcelReader.skipUnknownField(parcel, n2);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, n);

        return new Vector3(f, f2, f3);
    }

    @Override
    public Object[] newArray(int n) {
        return new Vector3[n];
    }
}
