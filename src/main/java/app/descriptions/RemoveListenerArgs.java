package app.descriptions;

/** Field header of a call whose one argument is a callback struct. */
public final class RemoveListenerArgs {
    public static final yl.c_2 CALLBACK_FIELD = new yl.c_2((byte) 12, (short) 1);
}
