/*
 * Two shared field descriptors, ROUTE_FIELD as field 1 with type code 12 and ROUTES_FIELD as field
 * 0 with type code 15.
 */
package app.descriptions;

import java.io.Serializable;

public final class RouteDescriptors implements Serializable
{

    public static final yl.c_2 ROUTE_FIELD;
    public static final yl.c_2 ROUTES_FIELD;

    static
    {
        ROUTE_FIELD = new yl.c_2((byte) 12, (short) 1);
        ROUTES_FIELD = new yl.c_2((byte) 15, (short) 0);
    }
}
