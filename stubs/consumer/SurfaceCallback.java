// Stand-in for CameraX's surface-result consumer.
package consumer;

public interface SurfaceCallback {
    void onSurface(Object result);
}
