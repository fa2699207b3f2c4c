// Stand-in for ProcessCameraProvider's initialize step: once the last shutdown is done, CameraX starts with the
// config; there is no camera engine here, so it is started at once.
package androidx.camera.lifecycle;

import cameracore.CameraSetup;
import concurrent.ResultFuture;
import futures.AsyncTransform;
import futures.FutureUtils;

public class b_2 implements AsyncTransform {
    private final CameraSetup config;

    public b_2(CameraSetup config) {
        this.config = config;
    }

    @Override
    public ResultFuture execute(Object shutdown) {
        return FutureUtils.immediate(config);
    }
}
