// Stand-in for the Cast SDK's ad-break status (play-services-cast is not served): MediaStatusDataCreator only reads it as a nested parcelable,
// and no file in the tree gives its layout, so it writes an empty object and its CREATOR reads none of it (the outer reader skips it).
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AdBreakData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdBreakData> CREATOR = new Parcelable.Creator<AdBreakData>() {
        @Override
        public AdBreakData createFromParcel(Parcel parcel) {
            return new AdBreakData();
        }

        @Override
        public AdBreakData[] newArray(int size) {
            return new AdBreakData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
