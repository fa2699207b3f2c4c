// Stand-in for the Cast SDK's live seekable range (play-services-cast is not served): MediaStatusDataCreator only reads it as a nested parcelable,
// and no file in the tree gives its layout, so it writes an empty object and its CREATOR reads none of it (the outer reader skips it).
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SeekData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SeekData> CREATOR = new Parcelable.Creator<SeekData>() {
        @Override
        public SeekData createFromParcel(Parcel parcel) {
            return new SeekData();
        }

        @Override
        public SeekData[] newArray(int size) {
            return new SeekData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
