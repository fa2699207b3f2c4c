// Stand-in for CameraX's Camera2ImplConfig: capture-request options, and the option key of a request key.
package camera2;

import android.hardware.camera2.CaptureRequest;
import cameraimpl.FrozenOptionSet;

public class RequestOptions {
    public final FrozenOptionSet options;

    public RequestOptions(FrozenOptionSet options) {
        this.options = options;
    }

    public static String keyFor(CaptureRequest.Key<?> key) {
        return "camera2.captureRequest.option." + key.getName();
    }
}
