package routing;

import app.descriptions.Route;

/** Builds routes. */
public final class RouteFactory {
    private RouteFactory() {
    }

    /** A route to the given IPv4 address, with no ports set. */
    public static Route create(String ipv4) {
        Route route = new Route();
        route.ipv4 = ipv4;
        return route;
    }
}
