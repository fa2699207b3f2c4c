// Stand-in for CameraX ImageCapture internals: its defaults (J, of type f_3) and a pipeline listener kind.
package androidx.camera.core;

public class f_2 {
    public static final f_3 J = new f_3();

    public static class f_3 {
    }

    public static class h_2 {
        public interface b_2 {
        }
    }
}
