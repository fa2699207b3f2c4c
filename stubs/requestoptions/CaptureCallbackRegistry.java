// Stand-in for CameraX's Camera2ImplConfig builder: the capture-request options callback.
package requestoptions;

public class CaptureCallbackRegistry {
    public interface Callback {
        void setCaptureRequestOption(android.hardware.camera2.CaptureRequest.Key<?> key, Object value);
    }
}
