// Stand-in for CameraX's CameraXConfig.
package cameracore;

public class CameraSetup {
}
