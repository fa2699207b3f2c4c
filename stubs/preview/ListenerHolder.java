// Stand-in for a CameraX image-analysis holder: the callback hands an image to the outer listener.
package preview;

public class ListenerHolder {
    public Listener listener;

    public enum StreamState {
        IDLE, STREAMING
    }

    public interface Listener {
        void a(androidx.camera.core.o_2 image);
    }

    public class Callback {
        public final ListenerHolder this$0 = ListenerHolder.this;
    }
}
