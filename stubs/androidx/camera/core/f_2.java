// Stand-in for a CameraX ImageCapture internal: the listener kind a capture pipeline takes.
package androidx.camera.core;

public class f_2 {
    public static class h_2 {
        public interface b_2 {
        }
    }
}
