/*
 * Rebuilds an ErrorInfo from a SafeParcel-format parcel by reading two optional string fields by
 * id and skipping any other id.
 */
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ErrorInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        int l = SafeParcelReader.validateObjectHeader(parcel);

        String s = null;
        String s2 = null;

        while (parcel.dataPosition() < l) {
            int i = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field id. Id 1
            // fills s and id 2 fills s2. An id that appears twice keeps its later value, and an
            // absent id leaves its string null.
            switch ((char) i) {
                case '\1':
                    s = SafeParcelReader.createString(parcel, i);
                    continue;
                case '\2':
                    s2 = SafeParcelReader.createString(parcel, i);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, i);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, l);

        return new ErrorInfo(s, s2);
    }

    @Override
    public Object[] newArray(int i) {
        return new ErrorInfo[i];
    }

}
