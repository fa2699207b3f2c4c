// Stand-in for a CameraX config internal: its default (m, of type c_2).
package androidx.camera.core;

public class e_2 {
    public static final c_2 m = new c_2();

    public static class c_2 {
    }
}
