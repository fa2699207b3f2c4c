// Stand-in for the Play-services binder proxy base of the Cast client (an eb.a_2): it makes request parcels and sends them to the service.
package cb;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceBinder extends eb.a_2 {
    public ServiceBinder(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    /** A parcel that starts with the service's interface token. */
    public Parcel obtainParcel() {
        return b2();
    }

    /** Sends data as a one-way call of the code, then recycles it. */
    public void transact(int code, Parcel data) {
        try {
            a.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException("The service is gone", e);
        } finally {
            data.recycle();
        }
    }
}
