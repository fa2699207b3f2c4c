// Stand-in for the Cast SDK's media queue data (play-services-cast is not served): the fields MediaSessionCreator reads, written under its ids.
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public final class MediaSessionData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<MediaSessionData> CREATOR = new MediaSessionCreator();

    public final String id;
    public final String entity;
    public final int queueType;
    public final String name;
    public final QueueData containerMetadata;
    public final int repeatMode;
    public final List<MediaStatusItem> items;
    public final int startIndex;
    public final long startTime;
    public final boolean shuffle;

    public MediaSessionData(String id, String entity, int queueType, String name, QueueData containerMetadata,
            int repeatMode, List<MediaStatusItem> items, int startIndex, long startTime, boolean shuffle) {
        this.id = id;
        this.entity = entity;
        this.queueType = queueType;
        this.name = name;
        this.containerMetadata = containerMetadata;
        this.repeatMode = repeatMode;
        this.items = items;
        this.startIndex = startIndex;
        this.startTime = startTime;
        this.shuffle = shuffle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, id, false);
        SafeParcelWriter.writeString(parcel, 3, entity, false);
        SafeParcelWriter.writeInt(parcel, 4, queueType);
        SafeParcelWriter.writeString(parcel, 5, name, false);
        SafeParcelWriter.writeParcelable(parcel, 6, containerMetadata, flags, false);
        SafeParcelWriter.writeInt(parcel, 7, repeatMode);
        SafeParcelWriter.writeTypedList(parcel, 8, items, false);
        SafeParcelWriter.writeInt(parcel, 9, startIndex);
        SafeParcelWriter.writeLong(parcel, 10, startTime);
        SafeParcelWriter.writeBoolean(parcel, 11, shuffle);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
