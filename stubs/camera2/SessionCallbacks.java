// Stand-in for CameraX's session state callbacks: the holder that runs a delegate on an executor.
package camera2;

public class SessionCallbacks {
    public static class StateCallbackHolder {
        public final android.hardware.camera2.CameraCaptureSession.StateCallback delegate;

        public StateCallbackHolder(android.hardware.camera2.CameraCaptureSession.StateCallback delegate) {
            this.delegate = delegate;
        }
    }
}
