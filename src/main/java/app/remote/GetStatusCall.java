/*
 * Sends a status request as binder transaction 4 on the channel's service proxy, after first
 * registering this call with the channel.
 */
package app.remote;

import android.os.Parcel;

import castclient.ApiCall;
import castclient.ApiChannel;
import castclient.RegistrarProxy;
import binder.ServiceBinder;
import api.ApiSpec.Execution;
import api.Client;

public final class GetStatusCall extends ApiCall {

    public GetStatusCall(Client client) {
        super(client);
    }

    public final void run(ApiChannel channel) {
        try {
            channel.registerStatusCall(this);

            final ServiceBinder proxy = (RegistrarProxy) channel.getService();

            // Registration and the proxy lookup happen before the connection check. A disconnected
            // channel is failed with code 2016 and sends nothing.
            if (channel.isConnected()) {
                final Parcel parcel = proxy.obtainParcel();

                proxy.transact(4, parcel);
            } else {
                channel.failWithStatusCode(2016);
            }
        } catch (IllegalStateException exception) {
            // An IllegalStateException from registering or transacting ends the call through
            // fail().
            this.fail();
        }
    }

    @Override
    public final void execute(Execution execution) {
        run((ApiChannel) execution);
    }

}
