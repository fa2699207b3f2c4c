/*
 * Supplies the setup step for a callback-backed future, chosen by kind. Kind 0 attaches a
 * still-capture callback to a request builder, kind 2 publishes the result handle through an
 * AtomicReference, and every other kind starts camera initialization on the object in first. Each
 * branch returns a text label for the future.
 */
package app.callbacks;

import cameracore.CameraSetup;
import cameraimpl.CaptureRequestConfig;
import cameraimpl.SurfaceSource;
import completion.CallbackFutures;
import futures.ChainedFuture;
import futures.FutureUtils;
import stillcapture.StillCapturePipeline;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class DeferredAction implements CallbackFutures.Attacher, SurfaceSource.Observer, androidx.appcompat.widget.n0_2.a_2 {

    public final Object first;
    public final Object second;
    /**
     * Selects the branch in attachCompleter and so also decides which types first and second are
     * cast to.
     */
    public final int kind;

    public DeferredAction(final Object first, final Object second, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object attachCompleter(final CallbackFutures.ResultHandle handle) {
        switch (kind) {
            case 0:
                {
                    StillCapturePipeline pipeline = (StillCapturePipeline) this.first;
                    CaptureRequestConfig.ConfigBuilder builder = (CaptureRequestConfig.ConfigBuilder) this.second;
                    Objects.requireNonNull(pipeline);
                    // The callback carries the handle, so this future completes from the callback
                    // of the request that is built from this builder.
                    builder.addCaptureCallback(new StillCaptureCallback(handle));
                    return "submitStillCapture";
                }
            case 2:
                {
                    AtomicReference atomicReference = (AtomicReference) first;
                    String str = (String) second;
                    // Whoever holds the reference can later complete or cancel the future through
                    // the handle. Example: second "open" gives the label "open-cancellation".
                    atomicReference.set(handle);
                    return str + "-cancellation";
                }
            default:
                {
                    androidx.camera.lifecycle.d provider = (androidx.camera.lifecycle.d) this.first;
                    CameraSetup cameraX = (CameraSetup) this.second;
                    // Synchronizes on provider.a while the chained transform is wired, and hands
                    // the handle to the callback that receives the chain's outcome.
                    synchronized (provider.a) {
                        FutureUtils.addCallback(ChainedFuture.from(provider.c).transformAsync(new androidx.camera.lifecycle.b_2(cameraX), androidx.lifecycle.g0_2.x0()),
                                new androidx.camera.lifecycle.c_2(handle, cameraX), androidx.lifecycle.g0_2.x0());
                        return "ProcessCameraProvider-initializeCameraX";
                    }
                }
        }
    }
}
