// Stand-in for CameraX's Camera2CameraControlImpl: its capture-result callbacks.
package app.callbacks;

import java.util.HashSet;
import java.util.Set;

public class Camera2Control {
    public interface CaptureCallback {
        boolean onCaptureResult(android.hardware.camera2.TotalCaptureResult result);
    }

    public static boolean isTimestampReached(android.hardware.camera2.TotalCaptureResult result, long timestamp) {
        Long sensorTimestamp = result.get(android.hardware.camera2.CaptureResult.SENSOR_TIMESTAMP);
        return sensorTimestamp != null && sensorTimestamp >= timestamp;
    }

    public final CaptureCallbackSet registered = new CaptureCallbackSet();

    /**
     * The callback is only stored; CameraX feeds it each result and drops it once it returns true.
     */
    public void registerCaptureCallback(CaptureCallback callback) {
        registered.callbacks.add(callback);
    }

    public static class CaptureCallbackSet {
        public final Set<CaptureCallback> callbacks = new HashSet<>();
    }
}
