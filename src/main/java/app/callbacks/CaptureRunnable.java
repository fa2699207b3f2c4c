/*
 * Defers one of two actions chosen by mode. One marks a named use case active and refreshes the
 * capture session; the other forwards a completed capture to a session callback's delegate. The
 * fields hold the arguments untyped, and they are cast only when run executes.
 */
package app.callbacks;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import camera2.SessionCallbacks;

import impl.UseCaseSettings;
import impl.UseCaseSpec;

import java.util.Objects;

public final class CaptureRunnable implements Runnable {
    public final Object result;
    public final int mode;
    public final Object target;
    public final Object session;
    public final Object request;

    @Override
    public final void run() {
        // Mode 0 is the use-case branch; any other value forwards onCaptureCompleted.
        switch (mode) {
            case 0:
                UseCaseManager manager = (UseCaseManager) target;
                String str = (String) session;
                UseCaseSpec useCase = (UseCaseSpec) request;
                UseCaseSettings config = (UseCaseSettings) result;
                Objects.requireNonNull(manager);
                manager.logUseCase("Use case " + str + " ACTIVE", null);
                // The entry returned by register gets isActive set before activate runs, and
                // updateCaptureSession comes last so it runs after the registry holds the new
                // state.
                manager.useCaseRegistry.register(str, useCase, config).isActive = true;
                manager.useCaseRegistry.activate(str, useCase, config);
                manager.updateCaptureSession();
                return;
            default:
                SessionCallbacks.CaptureCallbackHolder holder = (SessionCallbacks.CaptureCallbackHolder) target;
                CameraCaptureSession captureSession = (CameraCaptureSession) session;
                CaptureRequest captureRequest = (CaptureRequest) request;
                TotalCaptureResult captureResult = (TotalCaptureResult) result;
                holder.delegate.onCaptureCompleted(captureSession, captureRequest, captureResult);
                return;
        }
    }

    /**
     * The argument order differs from the field order. In mode 0, session, request and result
     * carry the use-case name, spec and settings.
     */
    public CaptureRunnable(Object target, Object session, Object request, Object result, int mode) {
        this.mode = mode;
        this.target = target;
        this.session = session;
        this.request = request;
        this.result = result;
    }
}
