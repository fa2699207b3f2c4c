package enums;

/** Helpers on enums kept as ints, where 0 stands for null and each constant for its ordinal plus 1. */
public final class EnumUtils {
    private EnumUtils() {
    }

    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
