/*
 * A Thrift enum of six shared constants with fixed int values 0, 1, 2, 4, 8 and 9, looked up by
 * exact constant name through fromString, with getValue returning the stored int. Because the
 * constructor is public and equals is not overridden, a newly built instance with the same value
 * is a different object from the constant, so comparisons with == match only the shared instances.
 */
package app.descriptions;

import java.io.Serializable;

public final class EncryptionType implements org.apache.thrift.TEnum, Serializable {
    public final int value;

    public EncryptionType(int value) {
        this.value = value;
    }

    public static final EncryptionType NO_ENCRYPTION;
    public static final EncryptionType EXTERNAL_ENCRYPTION;
    public static final EncryptionType SERVICE_ENCRYPTION;
    public static final EncryptionType INTERNAL_ENCRYPTION;
    public static final EncryptionType AUTHENTICATED;
    public static final EncryptionType AUTHENTICATED_EXTERNAL_ENCRYPTION;

    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Matching is exact and case-sensitive; null or any other string, such as "no_encryption",
     * returns null.
     */
    public static EncryptionType fromString(String value)
    {
        if ("NO_ENCRYPTION".equals(value)) {
            return NO_ENCRYPTION;
        }
        if ("EXTERNAL_ENCRYPTION".equals(value)) {
            return EXTERNAL_ENCRYPTION;
        }
        if ("SERVICE_ENCRYPTION".equals(value)) {
            return SERVICE_ENCRYPTION;
        }
        if ("INTERNAL_ENCRYPTION".equals(value)) {
            return INTERNAL_ENCRYPTION;
        }
        if ("AUTHENTICATED".equals(value)) {
            return AUTHENTICATED;
        }
        if ("AUTHENTICATED_EXTERNAL_ENCRYPTION".equals(value)) {
            return AUTHENTICATED_EXTERNAL_ENCRYPTION;
        }
        return null;
    }

    static {
        NO_ENCRYPTION = new EncryptionType(0);
        EXTERNAL_ENCRYPTION = new EncryptionType(1);
        SERVICE_ENCRYPTION = new EncryptionType(2);
        INTERNAL_ENCRYPTION = new EncryptionType(4);
        AUTHENTICATED = new EncryptionType(8);
        AUTHENTICATED_EXTERNAL_ENCRYPTION = new EncryptionType(9);
    }
}
