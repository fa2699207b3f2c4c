/*
 * Sets up zoom for one camera. It chooses the zoom implementation by whether the device reports a
 * zoom ratio range, and builds the starting ZoomState from that implementation's min and max. It
 * publishes the state through LiveData and registers a capture listener that forwards every result
 * to the implementation. The listener stays registered because it always returns false.
 */
package app.callbacks;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.util.Range;

import androidx.lifecycle.MutableLiveData;

import camera2.CharacteristicsProvider;

import camerax.CameraLog;
import camerax.ZoomStateInterface;

import requestoptions.CaptureCallbackRegistry;

import zoom.ZoomStateHolder;

import java.util.concurrent.Executor;

public final class ZoomControl {
    public final ZoomImpl zoomImpl;
    public final ZoomState zoomState;
    public final MutableLiveData<ZoomStateInterface> zoomLiveData;
    public final Camera2Control cameraImpl;
    public final Executor executor;
    public boolean zoomRatioApplied = false;
    public Camera2Control.CaptureCallback zoomListener = new Camera2Control.CaptureCallback() {
        @Override
        public final boolean onCaptureResult(TotalCaptureResult result) {
            zoomImpl.onCaptureResult(result);
            return false;
        }
    };

    public interface ZoomImpl {
        float getMinZoomRatio();
        float getMaxZoomRatio();
        void resetZoom();
        void addCaptureCallback(CaptureCallbackRegistry.Callback callback);
        void onCaptureResult(TotalCaptureResult result);
    }

    public ZoomControl(Camera2Control control, CharacteristicsProvider characteristicsProvider, Executor executor) {
        boolean z = false;
        cameraImpl = control;
        this.executor = executor;
        // CONTROL_ZOOM_RATIO_RANGE exists from API 30. Below that level, or when the lookup fails
        // or returns null, the legacy implementation is used.
        if (Build.VERSION.SDK_INT >= 30) {
            Range range = null;
            try {
                range = characteristicsProvider.getCharacteristic(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
            } catch (AssertionError e) {
                CameraLog.warn("ZoomControl", "AssertionError, fail to get camera characteristic.", e);
            }
            if (range != null) {
                z = true;
            }
        }
        zoomImpl = z ? new Api30ZoomImpl(characteristicsProvider) : new LegacyZoomImpl(characteristicsProvider);
        // The state is built after zoomImpl so its min and max come from the chosen
        // implementation. updateZoom then sets the ratio to 1 and throws if 1 lies outside that
        // range.
        zoomState = new ZoomState(zoomImpl.getMinZoomRatio(), zoomImpl.getMaxZoomRatio());
        zoomState.updateZoom();
        this.zoomLiveData = new MutableLiveData<>(ZoomStateHolder.create(zoomState));
        // Registration comes last, once zoomImpl exists, because the listener calls it on every
        // result.
        cameraImpl.registerCaptureCallback(zoomListener);
    }
}
