// Stand-in for CameraX's ProcessingImageReader internal: its lock, close completer and inner listener (b).
package androidx.camera.core;

public class k_2 {
    public final Object a = new Object();
    public Object k;

    public class b {
        public final k_2 this$0 = k_2.this;
    }
}
