// Stand-in for ProcessCameraProvider's initialize callback: completes the initialize completer with the outcome.
package androidx.camera.lifecycle;

import cameracore.CameraSetup;
import com.google.common.util.concurrent.FutureCallback;
import completion.CallbackFutures;

public class c_2 implements FutureCallback<Object> {
    private final CallbackFutures.ResultHandle handle;
    public c_2(CallbackFutures.ResultHandle handle, CameraSetup config) {
        this.handle = handle;
    }

    @Override
    public void onSuccess(Object result) {
        handle.set(null);
    }

    @Override
    public void onFailure(Throwable error) {
        handle.setException(error);
    }
}
