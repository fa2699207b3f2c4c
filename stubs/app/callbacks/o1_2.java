// Stand-in for CameraX's synchronized capture session internal: its lock and release completer.
package app.callbacks;

public class o1_2 {
    public final Object a = new Object();
    public Object n;
}
