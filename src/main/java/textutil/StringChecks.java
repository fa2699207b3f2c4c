package textutil;

/** Null-safe string tests. */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean equalsNullSafe(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The same test as isNullOrEmpty, under the name most callers use. */
    public static boolean isEmpty(String s) {
        return isNullOrEmpty(s);
    }

    /** The same test as equalsNullSafe, under the name the device merge uses. */
    public static boolean equalsSafe(String a, String b) {
        return equalsNullSafe(a, b);
    }
}
