// Stand-in for CameraX's AndroidRZoomImpl: zoom range from CONTROL_ZOOM_RATIO_RANGE.
package app.callbacks;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Range;

public class Api30ZoomImpl implements ZoomControl.ZoomImpl {
    private final Range<Float> range;

    public Api30ZoomImpl(camera2.CharacteristicsProvider characteristics) {
        range = characteristics.getCharacteristic(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
    }

    @Override
    public float getMinZoomRatio() {
        return range.getLower();
    }

    @Override
    public float getMaxZoomRatio() {
        return range.getUpper();
    }

    /**
     * This does nothing here; CameraX's resets the ratio to 1 and fails any pending zoom.
     */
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
