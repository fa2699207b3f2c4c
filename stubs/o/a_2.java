// Stand-in for CameraX's Camera2ImplConfig (D: the option for a capture-request key).
package o;

public class a_2 {
    public final Object config;

    public a_2(Object config) {
        this.config = config;
    }

    public static Object D(android.hardware.camera2.CaptureRequest.Key<?> key) {
        return key;
    }
}
