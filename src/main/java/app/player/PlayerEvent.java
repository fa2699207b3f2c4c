/*
 * Defines eight event codes, 0 through 7, each a constant wrapping the int that getValue hands to
 * the TEnum interface. The constructor is public and equals is not overridden, so an instance
 * built elsewhere with value 2 is not equal to PAUSED_EVENT.
 */
package app.player;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public final class PlayerEvent implements TEnum, Serializable {
    public static final PlayerEvent PREPARED = new PlayerEvent(0);
    public static final PlayerEvent STARTED = new PlayerEvent(1);
    public static final PlayerEvent PAUSED_EVENT = new PlayerEvent(2);
    public static final PlayerEvent RESUMED = new PlayerEvent(3);
    public static final PlayerEvent SEEKED = new PlayerEvent(4);
    public static final PlayerEvent COMPLETED_EVENT = new PlayerEvent(5);
    public static final PlayerEvent ERROR_EVENT = new PlayerEvent(6);
    public static final PlayerEvent RELEASED = new PlayerEvent(7);
    public final int value;

    public PlayerEvent(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
