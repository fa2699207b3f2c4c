// Stand-in for a CameraX surface internal: the surface it hands on.
package v;

public class m0_2 {
    public Object q;
}
