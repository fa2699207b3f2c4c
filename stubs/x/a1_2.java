// Stand-in for CameraX's MutableOptionsBundle (E: create, G: insertOption).
package x;

public class a1_2 {
    public final java.util.Map<Object, Object> options = new java.util.HashMap<>();

    public static a1_2 E() {
        return new a1_2();
    }

    public void G(Object option, Object value) {
        options.put(option, value);
    }
}
