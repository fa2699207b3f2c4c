// Stand-in for CameraX's session callbacks: holders that run a state or capture delegate on an executor.
package camera2;

public class SessionCallbacks {
    public static class StateCallbackHolder {
        public final android.hardware.camera2.CameraCaptureSession.StateCallback delegate;

        public StateCallbackHolder(android.hardware.camera2.CameraCaptureSession.StateCallback delegate) {
            this.delegate = delegate;
        }
    }

    public static class CaptureCallbackHolder {
        public final android.hardware.camera2.CameraCaptureSession.CaptureCallback delegate;

        public CaptureCallbackHolder(android.hardware.camera2.CameraCaptureSession.CaptureCallback delegate) {
            this.delegate = delegate;
        }
    }
}
