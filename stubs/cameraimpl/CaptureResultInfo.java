// Stand-in for CameraX's CameraCaptureResult: a capture result attached to a request; the code reads none of its members.
package cameraimpl;

public interface CaptureResultInfo {
}
