// Stand-in for the Play-services binder proxy base: the remote binder (a) and b2, which makes a request parcel.
package eb;

import android.os.IBinder;
import android.os.Parcel;

public class a_2 {
    public final IBinder a;
    private final String descriptor;

    public a_2(IBinder remote, String descriptor) {
        this.a = remote;
        this.descriptor = descriptor;
    }

    /** A parcel that starts with the service's interface token. */
    public Parcel b2() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }
}
