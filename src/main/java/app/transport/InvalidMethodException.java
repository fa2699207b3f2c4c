package app.transport;

import rpcprotocol.ProtocolException;

/**
 * code keeps the first request byte that failed the method check.
 */
public final class InvalidMethodException extends ProtocolException {
    public byte code;

    public InvalidMethodException(byte code, String message) {
        super(1, message);
        this.code = code;
    }
}
