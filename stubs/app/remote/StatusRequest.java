// Stand-in for the Cast SDK's launch options that StartSessionCall sends (play-services-cast is not served); no file in
// the tree gives their fields, so they write themselves.
package app.remote;

import android.os.Parcelable;

public interface StatusRequest extends Parcelable {
}
