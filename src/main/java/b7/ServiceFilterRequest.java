package b7;

import app.descriptions.Route;

/** What a session connects to: the route of the peer, and the channel filter for the transport. */
public final class ServiceFilterRequest {
    public final String filter;
    public final Route route;

    public ServiceFilterRequest(ServiceFilterRequestBuilder builder) {
        this.filter = builder.filter;
        this.route = builder.route;
    }

    public static final class ServiceFilterRequestBuilder {
        public String filter;
        public Route route;
    }
}
