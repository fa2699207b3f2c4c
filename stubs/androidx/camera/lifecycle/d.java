// Stand-in for a ProcessCameraProvider internal: the shared instance with its lock (a), last shutdown (c), config (e) and context (f).
package androidx.camera.lifecycle;

public class d {
    public static final d g = new d();
    public final Object a = new Object();
    public concurrent.ResultFuture c = futures.FutureUtils.immediate(null);
    public Object e;
    public android.content.Context f;
}
