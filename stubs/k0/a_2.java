// Stand-in for a CameraX camera2 internal (the precapture control): only the fields CallbackHandler reads.
package k0;

public class a_2 {
    public Control a = new Control();
    public State b = new State();

    public static class Control {
        public Camera h = new Camera();
    }

    public static class Camera {
        public boolean c;
        public int d;
        public Session a = new Session();
    }

    public static class Session {
        public void r(java.util.List<?> configs) {
        }
    }

    public static class State {
        public boolean b;
    }
}
