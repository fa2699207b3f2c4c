package app.transport;

import rpcerrors.DeserializeException;

/**
 * Wraps any Throwable as a DeserializeException, for methods that declare only that type.
 */
public final class WrappedException extends DeserializeException {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
