package platform;

import android.os.Build;

import java.util.HashMap;
import java.util.UUID;

import app.descriptions.AccessLevel;
import app.descriptions.Description;
import app.descriptions.Device;
import app.descriptions.DeviceCallback;
import app.descriptions.DiscoveryClient;
import app.descriptions.EncryptionType;
import app.descriptions.ExtendedInfo;
import app.descriptions.Route;
import app.descriptions.RouteTable;
import b7.ExchangeSession;
import core.SdkContext;
import discovery.RegistrarConnection;

/**
 * Helpers on devices and service descriptions.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** True when a description's security mask asks for any encryption. */
    public static boolean isSecurityEnabled(int security) {
        return security != EncryptionType.NO_ENCRYPTION.getValue();
    }

    /** True when the encryption is left to an external transport session. */
    public static boolean requiresSecureTransport(int security) {
        return (security & EncryptionType.EXTERNAL_ENCRYPTION.getValue()) != 0;
    }

    /** value trimmed, or null when it is null or blank; tag names the caller in the log. */
    public static String normalizeValue(String value, String tag) {
        if (value == null || value.trim().length() == 0) {
            Logger2.debug(tag, "No value given", null);
            return null;
        }
        return value.trim();
    }

    private static Device localDevice;

    /** A copy of this device: a uuid made for this run, the model's name and build, no routes yet. */
    public static synchronized Device getLocalDevice() {
        if (localDevice == null) {
            Device device = new Device();
            device.uuid = UUID.randomUUID().toString();
            device.friendlyName = Build.MODEL;
            ExtendedInfo info = new ExtendedInfo();
            info.manufacturer = Build.MANUFACTURER;
            info.model = Build.MODEL;
            info.osMajor = "Android";
            info.osMinor = Build.VERSION.RELEASE;
            device.exInfo = info;
            device.routes = new HashMap<String, Route>();
            localDevice = device;
        }
        return new Device(localDevice);
    }

    public static String getLocalUuid() {
        return getLocalDevice().uuid;
    }

    /** This device's DeviceManager service, version 2, open to all. */
    public static Description getLocalDescription() {
        Description description = new Description("amzn.dmgr", AccessLevel.ALL_LEVEL.getValue(), (short) 2);
        description.friendlyName = "DeviceManager";
        return description;
    }

    public static boolean isLocalDevice(Device device) {
        return device != null && getLocalUuid().equals(device.uuid);
    }

    /** The registrar's own services, which are not listed as a device's services. */
    public static boolean isHiddenService(String sid) {
        return "amzn.dmgr".equals(sid) || "amzn.endpoint".equals(sid);
    }

    public static String describe(Device device) {
        return device == null ? "null" : device.uuid + " (" + device.friendlyName + ")";
    }

    public static String toLogString(Device device) {
        return describe(device);
    }

    /** A session with the DeviceManager service of device. */
    public static ExchangeSession<RouteTable, DiscoveryClient> openSession(Device device) {
        return new ExchangeSession<RouteTable, DiscoveryClient>(new DiscoveryClient.Factory());
    }

    /** What compareAccounts gives for two devices on the same account. */
    public static final int SAME_ACCOUNT = 1337;

    /** SAME_ACCOUNT when both devices name one account, else 0. */
    public static int compareAccounts(Device device, Device other) {
        if (device == null || other == null || device.accountHint == null) {
            return 0;
        }
        return device.accountHint.equals(other.accountHint) ? SAME_ACCOUNT : 0;
    }

    /** The bit getServiceFilter sets for a device with a secure route. */
    public static final int SECURE_ROUTE = 1;

    /** SECURE_ROUTE when some route of the device has a secure port, else 0. */
    public static int getServiceFilter(Device device) {
        if (device.routes != null) {
            for (Route route : device.routes.values()) {
                if (route.securePort > 0) {
                    return SECURE_ROUTE;
                }
            }
        }
        return 0;
    }

    /** A service that asks for encryption passes only when the route bits hold a secure route. */
    public static boolean passesFilter(Description description, int routeBits) {
        return !isSecurityEnabled(description.security) || (routeBits & SECURE_ROUTE) != 0;
    }

    /** The registrar's record of the device, or null when there is no registrar or it knows none. */
    public static Device findRegisteredDevice(String uuid) {
        RegistrarConnection registrar = SdkContext.getInstance().registrar;
        return registrar == null ? null : registrar.store.getDevice(uuid, true);
    }

    public static String deviceToString(Device device) {
        return describe(device);
    }

    public static String callbackToString(DeviceCallback callback) {
        if (callback == null) {
            return "null";
        }
        return describe(callback.device) + " " + (callback.callbackService == null ? null : callback.callbackService.sid);
    }
}
