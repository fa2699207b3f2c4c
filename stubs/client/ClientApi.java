// Stand-in for the Cast API's client key, which ServiceCaller reads before it takes the client.
package client;

import api.ApiDefinition;

public final class ClientApi {
    public static final ApiDefinition.ClientKey CLIENT_KEY = new ApiDefinition.ClientKey();

    private ClientApi() {
    }
}
