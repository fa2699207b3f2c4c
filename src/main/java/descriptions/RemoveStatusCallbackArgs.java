package descriptions;

import yl.c_2;

/** Field header of the player's removeStatusCallback call: the callback struct. */
public final class RemoveStatusCallbackArgs {
    public static final c_2 CALLBACK_FIELD = new c_2((byte) 12, (short) 1);
}
