package app.transport;

import org.apache.thrift.TException;

/**
 * Wraps any Throwable as a TException, for methods that declare only that type.
 */
public final class WrappedException extends TException {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
