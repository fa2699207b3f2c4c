// Stand-in for CameraX's surface result: its code and surface.
package androidx.camera.core;

public class b_2 {
    public final int a;
    public final android.view.Surface b;

    public b_2(int code, android.view.Surface surface) {
        this.a = code;
        this.b = surface;
    }
}
