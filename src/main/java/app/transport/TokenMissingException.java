package app.transport;

import rpcerrors.DeserializeException;

/**
 * Signals a null result from checkToken. The message is fixed.
 */
public final class TokenMissingException extends DeserializeException {
    public TokenMissingException() {
        super("checkToken returns null result");
    }
}
