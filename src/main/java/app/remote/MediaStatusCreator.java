/*
 * Decodes a MediaStatusItem from a SafeParcel-format parcel. Fields with ids 2 through 9 are read
 * into locals and passed to the constructor in id order.
 */
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MediaStatusCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int l = SafeParcelReader.validateObjectHeader(parcel);

        MediaInfo mediaInfo = null;
        int i = 0;
        boolean z = false;
        double d = 0.0d;
        double d2 = 0.0d;
        double d3 = 0.0d;
        long[] jArr = null;
        String s = null;

        // Each header int carries the field id in its low 16 bits, which the char cast extracts.
        // The matching reader then consumes that field's payload, and an unknown id is skipped by
        // size, so a parcel with extra fields still decodes.
        while (parcel.dataPosition() < l) {
            int i2 = parcel.readInt();
            switch ((char) i2) {
                case '\2':
                    mediaInfo = SafeParcelReader.createParcelable(parcel, i2, MediaInfo.CREATOR);
                    continue;
                case '\3':
                    i = SafeParcelReader.readInt(parcel, i2);
                    continue;
                case '\4':
                    z = SafeParcelReader.readBoolean(parcel, i2);
                    continue;
                case '\5':
                    d = SafeParcelReader.readDouble(parcel, i2);
                    continue;
                case '\6':
                    d2 = SafeParcelReader.readDouble(parcel, i2);
                    continue;
                case '\7':
                    d3 = SafeParcelReader.readDouble(parcel, i2);
                    continue;
                case '\b':
                    jArr = SafeParcelReader.createLongArray(parcel, i2);
                    continue;
                case '\t':
                    s = SafeParcelReader.createString(parcel, i2);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, i2);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, l);

        // Fields the sender left out reach the constructor as defaults: null for mediaInfo, jArr
        // and s, 0 for i, false for z and 0.0 for the three doubles.
        return new MediaStatusItem(mediaInfo, i, z, d, d2, d3, jArr, s);
    }

    @Override
    public Object[] newArray(int i) {
        return new MediaStatusItem[i];
    }
}
