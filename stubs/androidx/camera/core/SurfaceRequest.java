// Stand-in for CameraX's SurfaceRequest: a bound preview asks its view for somewhere to show the camera.
package androidx.camera.core;

public final class SurfaceRequest {
    private final CameraSelector camera;

    public SurfaceRequest(CameraSelector camera) {
        this.camera = camera;
    }

    /** The camera whose picture the preview would show. */
    public CameraSelector getCameraSelector() {
        return camera;
    }
}
