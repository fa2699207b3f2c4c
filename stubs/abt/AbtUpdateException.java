// Stand-in for Firebase A/B testing's update error.
package abt;

public class AbtUpdateException extends Exception {
    public AbtUpdateException(String message) {
        super(message);
    }
}
