package notifications;

/** The callback method a discovery notification calls, kept as an int (see enums.EnumUtils). */
public final class NotifyMethod {
    public static final int SERVICES_UPDATE = 1;
    public static final int REFRESH_COMPLETE = 2;

    private NotifyMethod() {
    }

    /** The method's name; null for a value that names none. */
    public static String name(int value) {
        switch (value) {
            case SERVICES_UPDATE:
                return "servicesUpdate";
            case REFRESH_COMPLETE:
                return "refreshComplete";
            default:
                return null;
        }
    }
}
