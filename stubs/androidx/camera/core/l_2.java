// Stand-in for a CameraX closeable resource internal (b: close).
package androidx.camera.core;

public class l_2 {
    public boolean closed;

    public void b() {
        closed = true;
    }
}
