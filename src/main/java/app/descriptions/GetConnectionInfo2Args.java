package app.descriptions;

/** Field headers of a call that takes a mode and a position, in argument order. */
public final class GetConnectionInfo2Args {
    public static final yl.c_2 MODE_FIELD = new yl.c_2((byte) 8, (short) 1);
    public static final yl.c_2 POSITION_FIELD = new yl.c_2((byte) 10, (short) 2);
}
