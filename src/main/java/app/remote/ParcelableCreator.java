/*
 * Rebuilds VectorPairData from a SafeParcel-formatted Parcel by reading two optional Vector3
 * fields.
 */
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end position of this object's data, which bounds the field loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Vector3 rawSample = null;
        Vector3 baseline = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header. Id 2 fills rawSample, id 3 fills
            // baseline, and other ids are skipped, so a field missing from the parcel stays null.
            char fieldId = (char) header;
            switch (fieldId) {
                case 2:
                    rawSample = SafeParcelReader.createParcelable(parcel, header, Vector3.CREATOR);
                    break;
                case 3:
                    baseline = SafeParcelReader.createParcelable(parcel, header, Vector3.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at end before the result is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VectorPairData(rawSample, baseline);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new VectorPairData[size];
    }
}
