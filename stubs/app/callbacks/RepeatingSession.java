// Stand-in for a CameraX capture-session internal: its state and repeating request.
package app.callbacks;

public class RepeatingSession {
    public final Object lock = new Object();
    public int state;
    public Object sessionConfig;
    public Object repeatingRequest;

    public void issueRepeatingRequest(Object config) {
        repeatingRequest = config;
    }
}
