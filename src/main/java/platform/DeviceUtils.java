package platform;

import app.descriptions.EncryptionType;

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
}
