/*
 * Lists six player states, 0 through 5, as constants whose int getValue returns for TEnum; with no
 * equals override, states compare by reference, so compare value when instances may be built
 * elsewhere.
 */
package app.player;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public final class PlayerState implements TEnum, Serializable {
    public static final PlayerState IDLE = new PlayerState(0);
    public static final PlayerState PREPARING = new PlayerState(1);
    public static final PlayerState PLAYING = new PlayerState(2);
    public static final PlayerState PAUSED = new PlayerState(3);
    public static final PlayerState STOPPED = new PlayerState(4);
    public static final PlayerState COMPLETED = new PlayerState(5);
    public final int value;

    public PlayerState(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
