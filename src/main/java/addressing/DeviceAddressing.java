package addressing;

import app.descriptions.Device;
import app.descriptions.Route;

/** Sets the addresses that a device advertises. */
public final class DeviceAddressing {
    private DeviceAddressing() {
    }

    /** Puts the advertised hardware address on the device's inet route; an empty one is skipped. */
    public static void setAddress(Device device, String hardwareAddr) {
        if (hardwareAddr == null || hardwareAddr.length() == 0 || device.routes == null) {
            return;
        }
        Route inet = device.routes.get("inet");
        if (inet != null) {
            inet.hardwareAddr = hardwareAddr;
        }
    }
}
