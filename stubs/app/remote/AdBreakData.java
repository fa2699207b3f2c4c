// Stand-in for the Cast SDK's ad-break status (play-services-cast is not served): MediaStatusDataCreator only reads it as a nested parcelable,
// and no file in the tree gives its layout, so it writes an empty object and its CREATOR reads none of it (the outer reader skips it).
package app.remote;

import android.os.Parcelable;

public final class AdBreakData extends EmptyParcelable {
    public static final Parcelable.Creator<AdBreakData> CREATOR = creator(AdBreakData::new, AdBreakData[]::new);
}
