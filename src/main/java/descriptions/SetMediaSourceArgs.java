package descriptions;

import yl.c_2;

/** Field headers of the player's setMediaSource call, in argument order. */
public final class SetMediaSourceArgs {
    public static final c_2 SOURCE_FIELD = new c_2((byte) 11, (short) 1);
    public static final c_2 METADATA_FIELD = new c_2((byte) 11, (short) 2);
    public static final c_2 AUTO_PLAY_FIELD = new c_2((byte) 2, (short) 3);
    public static final c_2 AUTO_PREFETCH_FIELD = new c_2((byte) 2, (short) 4);
    public static final c_2 CUSTOM_COMMAND_FIELD = new c_2((byte) 11, (short) 5);
}
