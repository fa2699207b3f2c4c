/*
 * Defers one of several unrelated callbacks, chosen by the int mode given at construction, until
 * run is called. Each branch casts target and payload to the types its mode expects, so a
 * mismatched pair fails with ClassCastException only when run executes, not when the object is
 * built. Most branches forward to a delegate or listener. Mode 0 applies a use-case list, mode 5
 * waits on a surface's termination, and any mode outside 0 to 9 feeds a ValueCollector.
 */
package app.callbacks;

import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.util.Size;
import android.view.Surface;

import camera2.DeviceCallbacks;
import camera2.SessionCallbacks;

import camerax.CameraLog;

import components.ValueCollector;

import consumer.SurfaceCallback;

import errors.ErrorUtils;

import androidx.core.content.res.ResourcesCompat;

import impl.ManagedSurface;

import inject.LazyValue;

import kotlin.jvm.internal.Intrinsics;

import preview.ListenerHolder;

import java.util.List;
import java.util.Objects;

public final class CameraTaskRunnable implements Runnable {
    /**
     * Values 0 to 9 have explicit cases in run; any other value reaches the ValueCollector branch.
     */
    public final int mode;
    public final Object payload;
    public final Object target;

    public CameraTaskRunnable(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                UseCaseManager manager = (UseCaseManager) target;
                List list = (List) payload;
                // releaser.release sits in finally so it runs even if applyUseCases throws; that
                // exception still propagates out of run.
                try {
                    manager.applyUseCases(list);
                } finally {
                    manager.releaser.release();
                }
                return;
            case 1:
                SessionCallbacks.StateCallbackHolder holder = (SessionCallbacks.StateCallbackHolder) target;
                CameraCaptureSession session = (CameraCaptureSession) payload;
                holder.delegate.onClosed(session);
                return;
            case 2:
                DeviceCallbacks.OpenCallbackHolder holder2 = (DeviceCallbacks.OpenCallbackHolder) target;
                CameraDevice device = (CameraDevice) payload;
                holder2.delegate.onOpened(device);
                return;
            case 3:
                // b is called on target first, then on payload only when payload is non-null.
                androidx.camera.core.l_2 resource = (androidx.camera.core.l_2) target;
                androidx.camera.core.l_2 resource2 = (androidx.camera.core.l_2) payload;
                androidx.camera.core.e_2.c_2 config = androidx.camera.core.e_2.m;
                resource.b();
                if (resource2 != null) {
                    resource2.b();
                    return;
                }
                return;
            case 4:
                SurfaceCallback callback = (SurfaceCallback) target;
                Surface surface = (Surface) payload;
                // The surface is wrapped in a new b_2 built with 4 before it is handed to the
                // callback.
                callback.onSurface(new androidx.camera.core.b_2(4, surface));
                return;
            case 5:
                ManagedSurface surface2 = (ManagedSurface) target;
                String str = (String) payload;
                Size size = ManagedSurface.SIZE;
                Objects.requireNonNull(surface2);
                try {
                    // get blocks until the termination future finishes. On normal completion the
                    // active surface count is decremented and logged with the current use count.
                    surface2.terminationFuture.get();
                    surface2.logCounts("Surface terminated", ManagedSurface.ACTIVE_COUNT.decrementAndGet(), ManagedSurface.USE_COUNT.get());
                    return;
                } catch (Exception e) {
                    CameraLog.error("DeferrableSurface", "Unexpected surface termination for " + surface2 + "\nStack Trace:\n" + str);
                    synchronized (surface2.lock) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface2, Boolean.valueOf(surface2.closed), Integer.valueOf(surface2.useCount)), e);
                    }
                }
            case 6:
                // If rethrow returns, throw null raises NullPointerException, so this branch can
                // never fall into case 7.
                ErrorUtils.rethrow(target);
                throw null;
            case 7:
                ListenerHolder.Callback callback2 = (ListenerHolder.Callback) target;
                androidx.camera.core.o_2 image = (androidx.camera.core.o_2) payload;
                // The image goes to the listener held by the callback's enclosing instance.
                callback2.this$0.listener.a(image);
                return;
            case 8:
                ((ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) payload);
                return;
            case 9:
                androidx.lifecycle.f_2 executor = (androidx.lifecycle.f_2) target;
                Runnable runnable = (Runnable) payload;
                // The null checks run before c, so a missing executor or runnable fails here with
                // the parameter's name.
                Intrinsics.checkNotNullParameter(executor, "this$0");
                Intrinsics.checkNotNullParameter(runnable, "$runnable");
                executor.c(runnable);
                return;
            default:
                ValueCollector collector = (ValueCollector) target;
                LazyValue deferred = (LazyValue) payload;
                // Under the collector's lock, a LazyValue is queued unevaluated in pending while
                // resolved is null. Once resolved exists, the value is fetched with get and
                // appended at once.
                synchronized (collector) {
                    if (collector.resolved == null) {
                        collector.pending.add(deferred);
                    } else {
                        collector.resolved.add(deferred.get());
                    }
                }
                return;
        }
    }
}
