// Stand-in for the Cast SDK's ads request of an ad clip (play-services-cast is not served): MediaMetadataCreator only reads it as a nested parcelable,
// and no file in the tree gives its layout, so it writes an empty object and its CREATOR reads none of it (the outer reader skips it).
package app.remote;

import android.os.Parcelable;

public final class QueueItemData extends EmptyParcelable {
    public static final Parcelable.Creator<QueueItemData> CREATOR = creator(QueueItemData::new, QueueItemData[]::new);
}
