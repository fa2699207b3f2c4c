// Stand-in for CameraX's TorchControl internal: its flags and the session whose registry takes completers.
package torch;

public class TorchController {
    public static int flags;
    public final Session session = new Session();

    public static class Session {
        public final Registry registry = new Registry();
    }

    public static class Registry {
        public final java.util.List<Object> completers = new java.util.ArrayList<>();

        public void addCompleter(Object completer, boolean torchOn) {
            completers.add(completer);
        }
    }
}
