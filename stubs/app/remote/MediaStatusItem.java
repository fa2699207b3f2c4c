// Stand-in for the Cast SDK's media queue item (play-services-cast is not served): the fields MediaStatusCreator reads, written under its ids.
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.cast.MediaInfo;

public final class MediaStatusItem extends AbstractSafeParcelable {
    public static final Parcelable.Creator<MediaStatusItem> CREATOR = new MediaStatusCreator();

    public final MediaInfo media;
    public final int itemId;
    public final boolean autoplay;
    public final double startTime;
    public final double playbackDuration;
    public final double preloadTime;
    public final long[] activeTrackIds;
    /**
     * The custom data is held and written under id 9 as a string here, while the Cast SDK holds a
     * JSON object and writes its string form under that id.
     */
    public final String customData;

    public MediaStatusItem(MediaInfo media, int itemId, boolean autoplay, double startTime, double playbackDuration,
            double preloadTime, long[] activeTrackIds, String customData) {
        this.media = media;
        this.itemId = itemId;
        this.autoplay = autoplay;
        this.startTime = startTime;
        this.playbackDuration = playbackDuration;
        this.preloadTime = preloadTime;
        this.activeTrackIds = activeTrackIds;
        this.customData = customData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 2, media, flags, false);
        SafeParcelWriter.writeInt(parcel, 3, itemId);
        SafeParcelWriter.writeBoolean(parcel, 4, autoplay);
        SafeParcelWriter.writeDouble(parcel, 5, startTime);
        SafeParcelWriter.writeDouble(parcel, 6, playbackDuration);
        SafeParcelWriter.writeDouble(parcel, 7, preloadTime);
        SafeParcelWriter.writeLongArray(parcel, 8, activeTrackIds, false);
        SafeParcelWriter.writeString(parcel, 9, customData, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
