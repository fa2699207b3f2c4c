// Stand-in for the Cast SDK's MediaInfo (play-services-cast is not served): the creators only read it as a nested
// parcelable, and no file in the tree gives its layout, so it writes an empty object and its CREATOR reads none of it (the outer reader skips it).
package com.google.android.gms.cast;

import android.os.Parcelable;

import app.remote.EmptyParcelable;

public final class MediaInfo extends EmptyParcelable {
    public static final Parcelable.Creator<MediaInfo> CREATOR = creator(MediaInfo::new, MediaInfo[]::new);
}
