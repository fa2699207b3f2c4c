package arrays;

import org.apache.thrift.TEnum;

/** Bitmask helpers for Thrift enum values. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** True when the bit of value is set in mask. */
    public static boolean matches(int mask, TEnum value) {
        return value != null && (mask & value.getValue()) == value.getValue();
    }

    /** ORs the values of the given enums into one mask. */
    public static int toBitmask(TEnum[] values) {
        int mask = 0;
        if (values != null) {
            for (TEnum v : values) {
                if (v != null) {
                    mask |= v.getValue();
                }
            }
        }
        return mask;
    }
}
