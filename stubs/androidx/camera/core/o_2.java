// Stand-in for CameraX's ImageProxy internals: an image (o_2), its close listener (e_2) and event (d).
package androidx.camera.core;

public class o_2 {
    public static class d {
    }

    public static class e_2 {
        public final java.util.List<d> events = new java.util.ArrayList<>();

        public void a(d event) {
            events.add(event);
        }
    }
}
