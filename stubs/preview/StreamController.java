// Stand-in for CameraX's PreviewStreamStateObserver: the stream state it publishes.
package preview;

public class StreamController {
    public ListenerHolder.StreamState state = ListenerHolder.StreamState.IDLE;

    public void setState(ListenerHolder.StreamState state) {
        this.state = state;
    }
}
