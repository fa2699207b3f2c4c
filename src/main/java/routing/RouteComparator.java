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

    /** True when newDevice brings a route for transport that differs from oldDevice's. */
    public static boolean routesChanged(Device oldDevice, Device newDevice, String transport) {
        Route newRoute = routeOf(newDevice, transport);
        return newRoute != null && !equalRoutes(newRoute, routeOf(oldDevice, transport));
    }

    private static Route routeOf(Device device, String transport) {
        return device == null || device.routes == null ? null : device.routes.get(transport);
    }
}
