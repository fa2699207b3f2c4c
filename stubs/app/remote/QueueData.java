// Stand-in for the Cast SDK's queue container metadata (play-services-cast is not served): the fields QueueDataCreator reads.
package app.remote;

import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;

import java.util.List;

public final class QueueData {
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
}
