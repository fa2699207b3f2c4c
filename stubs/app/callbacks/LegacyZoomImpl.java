// Stand-in for CameraX's CropRegionZoomImpl: zoom range from the maximum digital zoom.
package app.callbacks;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;

/**
 * Zoom ratio runs from 1 to the camera's maximum digital zoom, never below 1; reset and capture
 * hooks do nothing.
 */
public class LegacyZoomImpl implements ZoomControl.ZoomImpl {
    private final float maxZoom;

    public LegacyZoomImpl(camera2.CharacteristicsProvider characteristics) {
        Float max = characteristics.getCharacteristic(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        maxZoom = max == null ? 1.0f : Math.max(1.0f, max);
    }

    @Override
    public float getMinZoomRatio() {
        return 1.0f;
    }

    @Override
    public float getMaxZoomRatio() {
        return maxZoom;
    }

    @Override
    public void resetZoom() {
    }

    @Override
    public void addCaptureCallback(requestoptions.CaptureCallbackRegistry.Callback callback) {
    }

    @Override
    public void onCaptureResult(TotalCaptureResult result) {
    }
}
