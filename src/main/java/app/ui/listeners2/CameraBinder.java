/*
 * Binds a camera preview and an image-capture use case to a FaceCamService once its camera
 * provider future has a value. run blocks on the future, points the preview at the service's
 * viewFinder, stores a new ImageCapture on the service and binds both to the service's lifecycle.
 * state picks the front camera when true and the back camera otherwise, and the choice is also
 * recorded through setFrontCamera.
 */
package app.ui.listeners2;

import android.util.Log;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import telrivik.screenmirroring.miracast.core.camBrush.FaceCamService;
import telrivik.screenmirroring.miracast.core.camBrush.camera.AmbFaceCamView;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

public final class CameraBinder implements Runnable {
    public final ListenableFuture cameraProviderFuture;
    public final FaceCamService service;
    public final boolean state;

    @Override
    public final void run() {
        try {
            Future cameraProviderFuture = this.cameraProviderFuture;
            FaceCamService service = this.service;
            boolean state = this.state;
            Intrinsics.checkNotNullParameter(cameraProviderFuture, "$cameraProviderFuture");
            Intrinsics.checkNotNullParameter(service, "this$0");
            // get() blocks until the provider is ready. If the future failed or the wait is
            // interrupted, the checked exception escapes through sneakyThrow.
            Object obj = cameraProviderFuture.get();
            Intrinsics.checkNotNullExpressionValue(obj, "cameraProviderFuture.get()");
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) obj;
            Preview preview = new Preview.Builder().build();
            AmbFaceCamView ambFaceCamView = service.viewFinder;
            CameraSelector cameraSelector = null;
            // viewFinder must be set before this runs. When it is null, nothing is bound and an
            // uninitialised-property exception is thrown.
            if (ambFaceCamView != null) {
                preview.setSurfaceProvider(ambFaceCamView.getSurfaceProvider());
                // Stored on the service, then read back through getCamera() for binding.
                service.setCamera(new ImageCapture.Builder().build());
                if (state) {
                    service.setFrontCamera(true);
                    cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
                } else {
                    service.setFrontCamera(false);
                    cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                }
                Intrinsics.checkNotNullExpressionValue(cameraSelector, "if (state) {\n           \u2026BACK_CAMERA\n            }");
                try {
                    // unbindAll clears earlier bindings, so a repeated run replaces them instead
                    // of adding to them. A binding error is only logged, and the camera is left
                    // unbound.
                    cameraProvider.unbindAll();
                    cameraProvider.bindToLifecycle(service, cameraSelector, preview, service.getCamera());
                } catch (Exception e) {
                    Log.i("AmbLogs", "Use case binding failed");
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewFinder");
                throw null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * z becomes state, where true means the front camera.
     */
    public CameraBinder(ListenableFuture future, FaceCamService faceCamService, boolean z) {
        this.cameraProviderFuture = future;
        this.service = faceCamService;
        this.state = z;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
