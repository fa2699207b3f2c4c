// Stand-in for the Cast SDK's join options that SessionMessageCall builds and sends (play-services-cast is not served);
// the code sets none of their fields, so nothing is written for them.
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExtraData implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
