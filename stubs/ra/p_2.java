// Stand-in for a Play-services request that a remote call writes into its parcel.
package ra;

import android.os.Parcelable;

public interface p_2 extends Parcelable {
}
