/*
 * Decodes a QueueItemsData from a SafeParcel-format parcel: a typed list of WebImage under id 2, a
 * Bundle under id 3 and an int position under id 4. Any other id is skipped.
 */
package app.remote;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MediaQueueCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int length = SafeParcelReader.validateObjectHeader(parcel);

        ArrayList<WebImage> list = null;
        int pos = 0;
        Bundle customODources = null;

        // validateObjectHeader returned this object's end offset, and headers are read until that
        // offset. An id missing from the parcel leaves list and customODources null and pos 0.
        while (parcel.dataPosition() < length) {
            int n = parcel.readInt();

            switch ((char) n) {
                case '\2':
                    list = SafeParcelReader.createTypedList(parcel, n, WebImage.CREATOR);
                    continue;
                case '\3':
                    customODources = SafeParcelReader.createBundle(parcel, n);
                    continue;
                case '\4':
                    pos = SafeParcelReader.readInt(parcel, n);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, n);
            }
        }

        // ensureAtEnd checks that reading stopped exactly at the end offset, so a field whose size
        // overruns the object is rejected rather than misaligning later reads.
        SafeParcelReader.ensureAtEnd(parcel, length);

        return new QueueItemsData(list, customODources, pos);
    }

    @Override
    public Object[] newArray(int n) {
        return new QueueItemsData[n];
    }
}
