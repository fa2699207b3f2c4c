// Stand-in for the Play-services binder proxy base of the Cast client under its other name (a cb.ServiceBinder): sendTransaction sends a request parcel.
package binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceBinder extends cb.ServiceBinder {
    public ServiceBinder(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    /** Sends data as a one-way call of the code, then recycles it. */
    public void sendTransaction(int code, Parcel data) throws RemoteException {
        try {
            a.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
