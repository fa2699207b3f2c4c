/*
 * Requests the current session by passing an empty id to the channel's callSession, with this call
 * as the receiver. If the channel throws IllegalStateException, the call ends through fail().
 */
package app.remote;

import castclient.ApiCall;
import castclient.ApiChannel;
import api.ApiSpec.Execution;
import api.Client;

public final class GetSessionCall extends ApiCall {

    public GetSessionCall(Client client) {
        super(client);
    }

    public final void run(ApiChannel channel) {
        try {
            channel.callSession("", this);
        } catch (IllegalStateException exception) {
            this.fail();
        }
    }

    @Override
    public final void execute(Execution execution) {
        run((ApiChannel) execution);
    }

}
