/*
 * Holds a video's width, height and bitrate as an immutable SafeParcel value, written as ints
 * under ids 2, 3 and 4 in that order.
 */
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import castclient.DescriptorTag;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class VideoInfo extends AbstractSafeParcelable {

    public static final DescriptorTag VIDEO_INFO_TAG = new DescriptorTag(
            "VideoInfo", null);

    public static final Parcelable.Creator<VideoInfo> CREATOR = new ParcelCreator();

    public final int width;

    public final int height;

    public final int bitrate;

    public VideoInfo(int width, int height, int bitrate) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof VideoInfo))
            return false;

        VideoInfo otherVideoInfo = (VideoInfo) o;

        // Equality requires all three ints to match. Checking height before width changes nothing
        // but the order of comparison.
        return this.height == otherVideoInfo.height
                && this.width == otherVideoInfo.width
                && this.bitrate == otherVideoInfo.bitrate;
    }

    @Override
    public int hashCode() {
        // Height, width and bitrate are boxed and combined in that order. Equal objects match on
        // all three, so their hashes agree.
        return Arrays.hashCode(new Object[] {
                this.height,
                this.width,
                this.bitrate
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves the size slot and returns its offset, and finishObjectHeader
        // fills it in after the three int fields. For example, 1920 x 1080 at 5000000 is written
        // as id 2 = 1920, id 3 = 1080 and id 4 = 5000000.
        int start = SafeParcelWriter.beginObjectHeader(parcel);

        SafeParcelWriter.writeInt(parcel, 2, this.width);
        SafeParcelWriter.writeInt(parcel, 3, this.height);
        SafeParcelWriter.writeInt(parcel, 4, this.bitrate);

        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

}
