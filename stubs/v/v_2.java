// Stand-in for a CameraX capture-processor pipeline internal: its lock and close completer.
package v;

public class v_2 {
    public final Object h = new Object();
    public Object k;
}
