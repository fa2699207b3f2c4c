/*
 * Decodes a QueueData from a SafeParcel-format parcel: an int under id 2, a string under id 3, a
 * typed list of QueueItemsData under id 4, a typed list of WebImage under id 5 and a double under
 * id 6.
 */
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class QueueDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int n = SafeParcelReader.validateObjectHeader(parcel);

        String s = null;
        ArrayList<QueueItemsData> list = null;
        ArrayList<WebImage> list2 = null;
        double d = 0.0;
        int i = 0;

        while (parcel.dataPosition() < n) {
            int n2 = parcel.readInt();

            switch ((char) n2) {
                case '\2':
                    i = SafeParcelReader.readInt(parcel, n2);
                    continue;
                case '\3':
                    s = SafeParcelReader.createString(parcel, n2);
                    continue;
                case '\4':
                    // Each element of this list is built through QueueItemsData.CREATOR, and the
                    // outer read advances past the whole list field.
                    list = SafeParcelReader.createTypedList(parcel, n2, QueueItemsData.CREATOR);
                    continue;
                case '\5':
                    list2 = SafeParcelReader.createTypedList(parcel, n2, WebImage.CREATOR);
                    continue;
                case '\6':
                    d = SafeParcelReader.readDouble(parcel, n2);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, n2);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, n);

        // The id-2 int becomes the first constructor argument. Any omitted field stays 0, null or
        // 0.0.
        return new QueueData(i, s, list, list2, d);
    }

    @Override
    public Object[] newArray(int n) {
        return new QueueData[n];
    }
}
