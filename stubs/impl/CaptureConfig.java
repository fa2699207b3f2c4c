// Stand-in for CameraX's CaptureConfig.
package impl;

public class CaptureConfig {
}
