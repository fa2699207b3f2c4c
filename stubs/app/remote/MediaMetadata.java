// Stand-in for the Cast SDK's ad clip info (play-services-cast is not served): the fields MediaMetadataCreator reads.
package app.remote;

import android.os.Parcelable;

/**
 * Keeps its fields and a reading CREATOR but cannot write itself to a parcel, unlike the Cast SDK
 * class it imitates, which is a safe parcelable.
 */
public final class MediaMetadata {
    public static final Parcelable.Creator<MediaMetadata> CREATOR = new MediaMetadataCreator();

    public final String id;
    public final String title;
    public final long durationMs;
    public final String contentUrl;
    public final String mimeType;
    public final String clickThroughUrl;
    public final String customData;
    public final String contentId;
    public final String imageUrl;
    public final long whenSkippableMs;
    public final String hlsSegmentFormat;
    public final QueueItemData adsRequest;

    public MediaMetadata(String id, String title, long durationMs, String contentUrl, String mimeType,
            String clickThroughUrl, String customData, String contentId, String imageUrl, long whenSkippableMs,
            String hlsSegmentFormat, QueueItemData adsRequest) {
        this.id = id;
        this.title = title;
        this.durationMs = durationMs;
        this.contentUrl = contentUrl;
        this.mimeType = mimeType;
        this.clickThroughUrl = clickThroughUrl;
        this.customData = customData;
        this.contentId = contentId;
        this.imageUrl = imageUrl;
        this.whenSkippableMs = whenSkippableMs;
        this.hlsSegmentFormat = hlsSegmentFormat;
        this.adsRequest = adsRequest;
    }
}
