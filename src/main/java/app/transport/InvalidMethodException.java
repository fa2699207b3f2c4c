/*
 * Thrift INVALID_DATA protocol error that keeps, in code, the first request byte that failed the
 * method check.
 */
package app.transport;

import org.apache.thrift.protocol.TProtocolException;

public final class InvalidMethodException extends TProtocolException {
    public byte code;

    public InvalidMethodException(byte code, String message) {
        super(1, message);
        this.code = code;
    }
}
