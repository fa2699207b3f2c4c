// Stand-in for CameraX's ProcessingImageReader internal: its lock and close completer.
package androidx.camera.core;

public class k_2 {
    public final Object a = new Object();
    public Object k;
}
