// Stand-in for CameraX's device state callbacks: the holder that runs a delegate on an executor.
package camera2;

public class DeviceCallbacks {
    public static class OpenCallbackHolder {
        public final android.hardware.camera2.CameraDevice.StateCallback delegate;

        public OpenCallbackHolder(android.hardware.camera2.CameraDevice.StateCallback delegate) {
            this.delegate = delegate;
        }
    }
}
