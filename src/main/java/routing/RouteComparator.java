package routing;

import app.descriptions.Device;
import app.descriptions.Route;

/** Compares the routes of devices. */
public final class RouteComparator {
    private RouteComparator() {
    }

    /** True when both routes are null or equal field by field. */
    public static boolean equalRoutes(Route a, Route b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * When newDevice brings a route for transport that differs from oldDevice's, a copy of it
     * replaces oldDevice's and true is returned.
     */
    public static boolean routesChanged(Device oldDevice, Device newDevice, String transport) {
        Route newRoute = routeOf(newDevice, transport);
        if (newRoute == null || equalRoutes(newRoute, routeOf(oldDevice, transport))) {
            return false;
        }
        oldDevice.putRoute(transport, new Route(newRoute));
        return true;
    }

    private static Route routeOf(Device device, String transport) {
        return device == null || device.routes == null ? null : device.routes.get(transport);
    }
}
