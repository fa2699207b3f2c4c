// Stand-in for CameraX's session capture-callback registry.
package app.callbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * Appends listeners, keeping duplicates.
 */
public class SessionCallbackRegistry {
    public final List<CameraControl.CaptureResultListener> listeners = new ArrayList<>();

    public void register(CameraControl.CaptureResultListener listener) {
        listeners.add(listener);
    }
}
