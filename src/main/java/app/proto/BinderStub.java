/*
 * Base for an Android Binder object that registers itself as the local implementation of the given
 * interface descriptor. It funnels incoming calls into handleTransaction whatever its mode, and
 * asBinder returns the object itself.
 */
package app.proto;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    public final int mode;

    // Codes above the last user transaction go to the base class; all others must carry the interface token.
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (this.mode) {
            case 0:
                if (code > 16777215) {
                    // If Binder handles the system code, the call ends here; if Binder returns
                    // false, the code still reaches handleTransaction.
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    // enforceInterface throws SecurityException when the parcel's token differs
                    // from this descriptor, so such a call never reaches handleTransaction.
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return handleTransaction(code, data, reply, flags);
            default:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return handleTransaction(code, data, reply, flags);
        }
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public BinderStub(String descriptor, int mode) {
        this.mode = mode;
        switch (mode) {
            default:
                // attachInterface makes queryLocalInterface with this descriptor return this
                // object.
                attachInterface(this, descriptor);
                return;
        }
    }
}
