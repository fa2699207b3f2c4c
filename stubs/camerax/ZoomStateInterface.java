// Stand-in for CameraX's ZoomState.
package camerax;

public interface ZoomStateInterface {
}
