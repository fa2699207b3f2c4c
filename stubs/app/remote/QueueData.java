// Stand-in for the Cast SDK's queue container metadata (play-services-cast is not served): the fields QueueDataCreator reads, written under its ids.
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.images.WebImage;

import java.util.List;

public final class QueueData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<QueueData> CREATOR = new QueueDataCreator();

    public final int containerType;
    public final String title;
    public final List<QueueItemsData> sections;
    public final List<WebImage> containerImages;
    public final double containerDuration;

    public QueueData(int containerType, String title, List<QueueItemsData> sections, List<WebImage> containerImages,
            double containerDuration) {
        this.containerType = containerType;
        this.title = title;
        this.sections = sections;
        this.containerImages = containerImages;
        this.containerDuration = containerDuration;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, containerType);
        SafeParcelWriter.writeString(parcel, 3, title, false);
        SafeParcelWriter.writeTypedList(parcel, 4, sections, false);
        SafeParcelWriter.writeTypedList(parcel, 5, containerImages, false);
        SafeParcelWriter.writeDouble(parcel, 6, containerDuration);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
