// Stand-in for the Cast SDK's media metadata (play-services-cast is not served): images, extras and media type, as MediaQueueCreator reads them, written under its ids.
package app.remote;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.images.WebImage;

import java.util.List;

public final class QueueItemsData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<QueueItemsData> CREATOR = new MediaQueueCreator();

    public final List<WebImage> images;
    public final Bundle extras;
    public final int mediaType;

    public QueueItemsData(List<WebImage> images, Bundle extras, int mediaType) {
        this.images = images;
        this.extras = extras;
        this.mediaType = mediaType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 2, images, false);
        SafeParcelWriter.writeBundle(parcel, 3, extras, false);
        SafeParcelWriter.writeInt(parcel, 4, mediaType);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
