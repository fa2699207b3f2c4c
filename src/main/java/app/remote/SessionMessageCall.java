/*
 * Sends a session message as binder transaction 14. After registering with the channel, it writes
 * sessionId, extra and a new ExtraData into the proxy's parcel.
 */
package app.remote;

import android.os.Parcel;

import castclient.ApiChannel;
import castclient.RegistrarProxy;
import binder.ServiceBinder;
import app.proto.ProtoUtil;
import api.ApiSpec.Execution;
import api.Client;

public final class SessionMessageCall extends SessionRequest {

    public final String sessionId;

    public final String extra;

    /**
     * extra is final and this constructor sets it to null, so the second string written to the
     * parcel is null.
     */
    public SessionMessageCall(Client client, String sessionId) {
        super(client);

        this.sessionId = sessionId;
        this.extra = null;
    }

    public final void run(ApiChannel channel) {
        final String sessionId = this.sessionId;
        final String extra = this.extra;

        try {
            channel.registerSessionCall(this);

            ExtraData extraData = new ExtraData();

            final ServiceBinder proxy = (RegistrarProxy) channel.getService();

            if (channel.isConnected()) {
                final Parcel parcel = proxy.obtainParcel();

                // A Parcel is read back in the order it was written, so these three writes must
                // keep this sequence.
                parcel.writeString(sessionId);
                parcel.writeString(extra);
                ProtoUtil.writeParcelable(parcel, extraData);

                proxy.transact(14, parcel);
            } else {
                // When disconnected, the call is already registered but no parcel is obtained; the
                // channel fails it with code 2016.
                channel.failWithCode(2016);
            }
        } catch (IllegalStateException exception) {
            this.fail();
        }
    }

    @Override
    public final void execute(Execution execution) {
        run((ApiChannel) execution);
    }

}
