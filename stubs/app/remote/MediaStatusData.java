// Stand-in for the Cast SDK's media status (play-services-cast is not served): the fields MediaStatusDataCreator reads.
package app.remote;

import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;

import java.util.List;

/**
 * Keeps its fields and a reading CREATOR but cannot write itself to a parcel, unlike the Cast
 * SDK's media status, which is a safe parcelable that writes all of its fields.
 */
public final class MediaStatusData {
    public static final Parcelable.Creator<MediaStatusData> CREATOR = new MediaStatusDataCreator();

    public final MediaInfo mediaInfo;
    public final long mediaSessionId;
    public final int currentItemId;
    public final double playbackRate;
    public final int playerState;
    public final int idleReason;
    public final long streamPosition;
    public final long supportedMediaCommands;
    public final double volume;
    public final boolean muted;
    public final long[] activeTrackIds;
    public final int loadingItemId;
    public final int preloadedItemId;
    public final String customData;
    public final int repeatMode;
    public final List<MediaStatusItem> queueItems;
    public final boolean playingAd;
    public final AdBreakData adBreakStatus;
    public final VideoInfo videoInfo;
    public final SeekData liveSeekableRange;
    public final MediaSessionData queueData;

    public MediaStatusData(MediaInfo mediaInfo, long mediaSessionId, int currentItemId, double playbackRate,
            int playerState, int idleReason, long streamPosition, long supportedMediaCommands, double volume,
            boolean muted, long[] activeTrackIds, int loadingItemId, int preloadedItemId, String customData,
            int repeatMode, List<MediaStatusItem> queueItems, boolean playingAd, AdBreakData adBreakStatus,
            VideoInfo videoInfo, SeekData liveSeekableRange, MediaSessionData queueData) {
        this.mediaInfo = mediaInfo;
        this.mediaSessionId = mediaSessionId;
        this.currentItemId = currentItemId;
        this.playbackRate = playbackRate;
        this.playerState = playerState;
        this.idleReason = idleReason;
        this.streamPosition = streamPosition;
        this.supportedMediaCommands = supportedMediaCommands;
        this.volume = volume;
        this.muted = muted;
        this.activeTrackIds = activeTrackIds;
        this.loadingItemId = loadingItemId;
        this.preloadedItemId = preloadedItemId;
        this.customData = customData;
        this.repeatMode = repeatMode;
        this.queueItems = queueItems;
        this.playingAd = playingAd;
        this.adBreakStatus = adBreakStatus;
        this.videoInfo = videoInfo;
        this.liveSeekableRange = liveSeekableRange;
        this.queueData = queueData;
    }
}
