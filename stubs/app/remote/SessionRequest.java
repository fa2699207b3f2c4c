// Stand-in for the Cast client's session call base (a castclient.ApiCall) that the start and join calls extend.
package app.remote;

import api.Client;
import castclient.ApiCall;

public abstract class SessionRequest extends ApiCall {
    public SessionRequest(Client client) {
        super(client);
    }
}
