// Stand-in for a ProcessCameraProvider internal: the shared instance with its config (e) and context (f).
package androidx.camera.lifecycle;

public class d {
    public static final d g = new d();
    public Object e;
    public android.content.Context f;
}
