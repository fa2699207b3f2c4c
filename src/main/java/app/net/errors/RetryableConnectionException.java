/*
 * Checked exception marking a connection failure as one that may be retried. The failure is kept
 * in the field cause and is not passed to super, so getCause() does not return it.
 */
package app.net.errors;

public final class RetryableConnectionException extends Exception {
    public final Exception cause;

    public RetryableConnectionException(Exception ex) {
        super("Connection retry is possible");
        this.cause = ex;
    }
}
