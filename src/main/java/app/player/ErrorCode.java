/*
 * Names the three error codes 0, 1 and 2 that SimplePlayerException.read maps from the wire int,
 * each kept as the value getValue returns.
 */
package app.player;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public final class ErrorCode implements TEnum, Serializable {
    public static final ErrorCode NONE = new ErrorCode(0);
    public static final ErrorCode NOT_FOUND = new ErrorCode(1);
    public static final ErrorCode UNSUPPORTED = new ErrorCode(2);
    public final int value;

    public ErrorCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
