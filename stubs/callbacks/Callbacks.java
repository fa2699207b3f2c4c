// Stand-in for the Play-services remote-call callbacks (not served).
package callbacks;

public final class Callbacks {
    private Callbacks() {}

    public interface Listener {
        void onResult(Object result);
    }
}
