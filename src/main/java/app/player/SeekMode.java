/*
 * Gives two seek modes, 0 and 1; SimplePlayerClient.seek puts only the chosen mode's value on the
 * wire as an int.
 */
package app.player;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public final class SeekMode implements TEnum, Serializable {
    public static final SeekMode ABSOLUTE = new SeekMode(0);
    public static final SeekMode RELATIVE = new SeekMode(1);
    public final int value;

    public SeekMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
