/*
 * Holds two untyped slots whose meaning depends on use: create builds a ServiceResult from two
 * Providers, invoke treats them as a ServiceRegistrar and a String id and sends that id over a
 * remote registrar connection, and toString prints them as sets of added and removed sids when
 * type is 0. The no-argument constructor sets up that type-0 form with two empty HashSets.
 */
package discovery;

import ad.ServiceData;
import ad.ServiceResult;

import android.os.Parcel;

import app.remote.ServiceRegistrar;

import cb.ServiceBinder;

import fd.Bindings;
import fd.Provider;

import ka.RegistrarProxy;
import ka.RemoteRegistrar;

import pa.Supplier;

import ra.RegistrarConnection;

import tb.ResultCallback;

import java.util.HashSet;
import java.util.Set;

public final class SidChanges implements Supplier, Provider {
    public final int type;
    public Object first;
    public Object second;

    public SidChanges(Object first, Object second, int i) {
        this.type = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object create() {
        // Each call asks the first Provider for new ServiceData and wraps the second Provider as a
        // binding.
        return new ServiceResult((ServiceData) ((Provider) this.first).create(), Bindings.toBinding((Provider) this.second));
    }

    @Override
    public final void invoke(Object object, Object object2) {
        ServiceRegistrar serviceRegistrar = (ServiceRegistrar) this.first;
        String str = (String) this.second;
        RegistrarConnection registrarConnection = (RemoteRegistrar) object;
        ResultCallback resultCallback = (ResultCallback) object2;
        // Only one callback may be pending; a further request fails with code 2001.
        synchronized (serviceRegistrar.lock) {
            if (serviceRegistrar.pendingCallback != null) {
                resultCallback.fail(ServiceRegistrar.errorFor(2001));
                return;
            }
            // The callback is stored while the lock is still held, so of two racing calls exactly
            // one gets past the null check.
            serviceRegistrar.pendingCallback = resultCallback;
        }
        // The id is written and sent as transaction 5 after the pending-callback check above
        // runs.
        serviceRegistrar.prepareRequest();
        ServiceBinder binder = (RegistrarProxy) registrarConnection.getService();
        Parcel parcel = binder.obtainParcel();
        parcel.writeString(str);
        binder.transact(5, parcel);
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 0:
                return new StringBuilder("added=").append((Set) this.first).append(", removed sid(s)=").append((Set) this.second).toString();
            // Any other type falls back to Object's default string form.
            default:
                return super.toString();
        }
    }

    public SidChanges() {
        this.type = 0;
        this.first = new HashSet();
        this.second = new HashSet();
    }
}
