// Stand-in for CameraX's CaptureConfig and its Builder (a: builder; c: template, e: repeating surface).
package x;

public class c0_2 {
    public static class a_2 {
        public int c;
        public boolean e;
        private final java.util.List<Object> callbacks = new java.util.ArrayList<>();
        private Object config;

        public void d(Object implConfig) {
            config = implConfig;
        }

        public void b(Object callback) {
            callbacks.add(callback);
        }

        public c0_2 g() {
            return new c0_2();
        }
    }
}
