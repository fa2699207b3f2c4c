// Stand-in for datatransport's SQLiteEventStore timeout error.
package persistence;

public class DatabaseTimeoutException extends RuntimeException {
    public DatabaseTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
