/*
 * Thrift exception with a fixed message, for a token check that returned null.
 */
package app.transport;

import org.apache.thrift.TException;

public final class TokenMissingException extends TException {
    public TokenMissingException() {
        super("checkToken returns null result");
    }
}
