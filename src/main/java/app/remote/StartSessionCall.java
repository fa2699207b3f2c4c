/*
 * Starts a session by sending binder transaction 13 through the channel's service proxy. The
 * transaction carries the session id and a StatusRequest and is sent after this call registers
 * with the channel.
 */
package app.remote;

import android.os.Parcel;

import castclient.ApiChannel;
import castclient.RegistrarProxy;
import binder.ServiceBinder;
import app.proto.ProtoUtil;
import api.ApiSpec.Execution;
import api.Client;

public final class StartSessionCall extends SessionRequest {

    public final String sessionId;

    public final StatusRequest request;

    public StartSessionCall(Client client, String sessionId, StatusRequest request) {
        super(client);

        this.sessionId = sessionId;
        this.request = request;
    }

    public final void run(ApiChannel channel) {
        final String sessionId = this.sessionId;
        final StatusRequest request = this.request;

        try {
            channel.registerSessionCall(this);

            final ServiceBinder proxy = (RegistrarProxy) channel.getService();

            // A disconnected channel gets failWithCode(2016), and no parcel is obtained or sent.
            // Registration has already happened by then.
            if (channel.isConnected()) {
                final Parcel parcel = proxy.obtainParcel();

                parcel.writeString(sessionId);
                // The request is written after the id, so the parcel holds the string first and
                // the request second.
                ProtoUtil.writeParcelable(parcel, request);

                proxy.transact(13, parcel);
            } else {
                channel.failWithCode(2016);
            }
        } catch (IllegalStateException exception) {
            // An IllegalStateException thrown anywhere in the try block ends the call through
            // fail().
            this.fail();
        }
    }

    @Override
    public final void execute(Execution execution) {
        run((ApiChannel) execution);
    }

}
