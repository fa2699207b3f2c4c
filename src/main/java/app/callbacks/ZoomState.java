/*
 * Holds a zoom range with the current ratio and crop factor; updateZoom resets the ratio to 1 and
 * derives the matching crop factor.
 */
package app.callbacks;

import camerax.ZoomStateInterface;

public final class ZoomState implements ZoomStateInterface {
    public final float maxZoom;
    public final float minZoom;
    public float cropFactor;
    public float zoomRatio;

    public ZoomState(float minZoom, float maxZoom) {
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    public final void updateZoom() {
        float f = minZoom;
        // Ratio 1 must satisfy min <= 1 <= max. Otherwise IllegalArgumentException is thrown and
        // neither field changes.
        if (!(1.0f < f) && !(1.0f > maxZoom)) {
            zoomRatio = 1.0f;
            // The crop factor places ratio 1 linearly in 1/ratio between max (0) and min (1). It
            // is 0 when min equals max or max is 1, and 1 when min is 1. Example: min 0.5 and max
            // 4 give (1 - 0.25) / (2 - 0.25) = 0.4286.
            this.cropFactor = f == maxZoom ? 0.0f : 1.0f == f ? 1.0f : 1.0f == maxZoom ? 0.0f : (1.0f - (1.0f / maxZoom)) / ((1.0f / f) - (1.0f / maxZoom));
            return;
        }
        throw new IllegalArgumentException("Requested zoomRatio " + 1.0f + " is not within valid range [" + maxZoom + " , " + f + "]");
    }
}
