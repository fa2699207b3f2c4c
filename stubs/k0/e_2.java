// Stand-in for a CameraX camera2 internal that keeps a 3A-result completer.
package k0;

public class e_2 {
    public Object a;
}
