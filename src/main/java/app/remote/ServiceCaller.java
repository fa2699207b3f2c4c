/*
 * Forwards values to a remote service through the ServiceClient held by an ApiHandle. Each method
 * casts the handle's client to ServiceClient and calls it. Any RemoteException becomes an
 * IOException with the message "service error", so callers handle a single checked exception type.
 */
package app.remote;

import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;

import api.ApiDefinition;
import api.ApiHandle;
import app.proto.ParcelHelper;
import binder.ServiceBinder;
import client.ClientApi;
import client.RegistrarProxy;
import client.ServiceClient;

public final class ServiceCaller {

    public final void sendString(ApiHandle app, String value) throws IOException {
        try {
            ApiDefinition.ClientKey clientKey = ClientApi.CLIENT_KEY;
            ((ServiceClient) app.getClient()).sendString(value);
        } catch (RemoteException e) {
            throw new IOException("service error");
        }
    }

    public final void sendStringWithCallback(ApiHandle app, String value, RemoteApi.Callback callback) throws IOException {
        try {
            ApiDefinition.ClientKey clientKey = ClientApi.CLIENT_KEY;
            ((ServiceClient) app.getClient()).sendStringWithCallback(value, callback);
        } catch (RemoteException e) {
            throw new IOException("service error");
        }
    }

    public final void sendFlagAndSettings(ApiHandle app, boolean flag) throws IOException {
        // Sends the flag with the client's stored level and flag as transaction 8, only once the client is ready.
        try {
            ApiDefinition.ClientKey clientKey = ClientApi.CLIENT_KEY;
            ServiceClient stub = ((ServiceClient) app.getClient());
            ServiceBinder cc = (RegistrarProxy) stub.getService();
            // When the client is not ready, nothing is sent and the method returns normally.
            if (stub.isReady()) {
                double spinDir = stub.lastLevel;
                // Booleans travel as ints: 1 for true, 0 for false.
                int orientationCtl = stub.lastFlag ? 1 : 0;
                Parcel data = cc.obtainParcel();
                int i = ParcelHelper.MARKER;
                // The write order int, double, int fixes the parcel layout sent as transaction 8,
                // so reordering these writes changes what the receiving side reads.
                data.writeInt(flag ? 1 : 0);
                data.writeDouble(spinDir);
                data.writeInt(orientationCtl);
                cc.sendTransaction(8, data);
            }
        } catch (RemoteException e) {
            throw new IOException("service error");
        }
    }

    public final void sendDouble(ApiHandle app, double value) throws IOException {
        try {
            ApiDefinition.ClientKey clientKey = ClientApi.CLIENT_KEY;
            ((ServiceClient) app.getClient()).sendDouble(value);
        } catch (RemoteException e) {
            throw new IOException("service error");
        }
    }
}
