// Stand-in for a library helper that rethrows a stored error.
package errors;

public class ErrorUtils {
    public static void rethrow(Object error) {
        if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        }
        throw new RuntimeException((Throwable) error);
    }
}
