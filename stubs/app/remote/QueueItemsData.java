// Stand-in for the Cast SDK's media metadata (play-services-cast is not served): images, extras and media type, as MediaQueueCreator reads them.
package app.remote;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;

import java.util.List;

public final class QueueItemsData {
    public static final Parcelable.Creator<QueueItemsData> CREATOR = new MediaQueueCreator();

    public final List<WebImage> images;
    public final Bundle extras;
    public final int mediaType;

    public QueueItemsData(List<WebImage> images, Bundle extras, int mediaType) {
        this.images = images;
        this.extras = extras;
        this.mediaType = mediaType;
    }
}
