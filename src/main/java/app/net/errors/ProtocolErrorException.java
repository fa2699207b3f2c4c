package app.net.errors;

import org.apache.thrift.transport.TTransportException;

/**
 * TTransportException with a numeric code. HttpHeaderProtocol uses 414 for an overlong request
 * line.
 */
public final class ProtocolErrorException extends TTransportException {
    public ProtocolErrorException(int code) {
        super(code);
    }

    public ProtocolErrorException(int code, String message) {
        super(code, message);
    }

    public ProtocolErrorException(int code, Throwable cause) {
        super(code, cause);
    }
}
