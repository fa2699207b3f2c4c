// Stand-in for CameraX's OptionsBundle (D: from a mutable bundle).
package x;

public class e1_2 {
    public final java.util.Map<Object, Object> options = new java.util.HashMap<>();

    public static e1_2 D(a1_2 bundle) {
        e1_2 copy = new e1_2();
        copy.options.putAll(bundle.options);
        return copy;
    }
}
