// Stand-in for Fragment strict mode: the policy listener whose handler is run on a violation.
package strictmode;

public class PolicyHolder {
    public static final PolicyHolder INSTANCE = new PolicyHolder();

    public interface Handler {
        void handle();
    }

    public static class Listener {
        public final Handler handler;

        public Listener(Handler handler) {
            this.handler = handler;
        }
    }
}
