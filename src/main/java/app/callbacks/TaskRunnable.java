/*
 * Defers one of several callbacks, chosen by kind, and casts target and payload only when run
 * executes. Kind 0 feeds a capture result to every registered capture callback and unregisters
 * those that report done. The other kinds forward a session activation, set a completer, pass a
 * value to a consumer, call a policy handler or hand a JSON object to a connection manager.
 */
package app.callbacks;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.core.k_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import camera2.SessionCallbacks;

import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager;
import com.connectsdk.service.webos.lgcast.common.utils.JSONObjectEx;


import impl.ObservableValue;

import interop.SessionHelper;

import kotlin.jvm.internal.Intrinsics;

import strictmode.PolicyHolder;
import strictmode.PolicyViolation;

import java.util.HashSet;
import java.util.Objects;

public final class TaskRunnable implements Runnable {
    /**
     * Values 0 to 5 have explicit cases; any other value reaches the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Camera2Control.CaptureCallbackSet callbackSet = (Camera2Control.CaptureCallbackSet) target;
                TotalCaptureResult result = (TotalCaptureResult) payload;
                Objects.requireNonNull(callbackSet);
                // Finished callbacks are collected first and removed after the loop, so the
                // collection is not modified while it is being iterated. Example: with callbacks
                // A, B and C where only B returns true, set is {B}, and A and C stay for the next
                // result.
                HashSet set = new HashSet();
                for (Camera2Control.CaptureCallback callback : callbackSet.callbacks) {
                    if (callback.onCaptureResult(result)) {
                        set.add(callback);
                    }
                }
                if (!set.isEmpty()) {
                    callbackSet.callbacks.removeAll(set);
                }
                return;
            case 1:
                SessionCallbacks.StateCallbackHolder holder = (SessionCallbacks.StateCallbackHolder) target;
                CameraCaptureSession session = (CameraCaptureSession) payload;
                holder.delegate.onActive(session);
                return;
            case 2:
                ((SessionHelper) target).setCompleter((CallbackToFutureAdapter.Completer) payload);
                return;
            case 3:
                k_2.b ref = (k_2.b) target;
                ((ObservableValue.ResultConsumer) payload).accept(ref.this$0);
                return;
            case 4:
                ((androidx.camera.core.o_2.e_2) target).a((androidx.camera.core.o_2.d) payload);
                return;
            case 5:
                PolicyHolder.Listener listener = (PolicyHolder.Listener) target;
                PolicyViolation violation = (PolicyViolation) payload;
                PolicyHolder instance = PolicyHolder.INSTANCE;
                // handle takes no arguments, so the violation is only checked for null.
                Intrinsics.checkNotNullParameter(listener, "$policy");
                Intrinsics.checkNotNullParameter(violation, "$violation");
                listener.handler.handle();
                return;
            default:
                // Any kind other than 0 to 5 calls the static ConnectionManager.i with target and
                // payload.
                ConnectionManager.i((ConnectionManager) target, (JSONObjectEx) payload);
                return;
        }
    }
}
