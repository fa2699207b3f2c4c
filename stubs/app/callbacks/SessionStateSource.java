// Stand-in for a CameraX capture-session internal: the listener told to retry a pending repeating request.
package app.callbacks;

public class SessionStateSource {
    public interface Listener {
        void retryPending();
    }
}
