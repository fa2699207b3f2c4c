// Stand-in for CameraX's capture-result matcher: its filter.
package torch;

public interface CaptureMatcher {
    interface Filter {
        boolean matches(android.hardware.camera2.TotalCaptureResult result);
    }
}
