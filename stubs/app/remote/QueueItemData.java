// Stand-in for the Cast SDK's ads request of an ad clip (play-services-cast is not served): MediaMetadataCreator only reads it as a nested parcelable,
// and no file in the tree gives its layout, so it writes an empty object and its CREATOR reads none of it (the outer reader skips it).
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class QueueItemData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<QueueItemData> CREATOR = new Parcelable.Creator<QueueItemData>() {
        @Override
        public QueueItemData createFromParcel(Parcel parcel) {
            return new QueueItemData();
        }

        @Override
        public QueueItemData[] newArray(int size) {
            return new QueueItemData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
