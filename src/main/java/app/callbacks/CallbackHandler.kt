/*
 * Implements many callback interfaces, from camera capture futures and billing to Play services
 * tasks and LG cast utilities, in one class. Each callback casts target to the type it needs and
 * acts on that object. Most callbacks just forward: a task outcome into a TaskCompletionSource,
 * product details into the billing manager's shared list, and a message or timer tick to a static
 * helper. The class keeps no state of its own beyond its two constructor values.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.hardware.camera2.CaptureRequest
import android.os.Message
import android.os.PowerManager
import android.view.Surface

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.billing.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.ImagePreviewFragment

import com.connectsdk.service.webos.lgcast.common.utils.HandlerThreadEx
import com.connectsdk.service.webos.lgcast.common.utils.ProgressUtil
import com.connectsdk.service.webos.lgcast.common.utils.TimerUtil
import com.connectsdk.service.webos.lgcast.screenmirroring.uibc.UibcAccessibilityService

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ScheduledFuture


import te.d0_2

/**
 * Each override casts target to the type it expects, so a given instance only works for the
 * callbacks matching its target; kind only matters in attachCompleter().
 */
class CallbackHandler(
    val target: Any,
    val kind: Int
) : CallbackToFutureAdapter.Resolver<Any?>,
    Function<Any?, Any?>,
    ActivityResultCallback<ActivityResult>,
    ProductDetailsResponseListener,
    TimerUtil.TimerListener,
    HandlerThreadEx.HandlerCallback,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    OnCompleteListener<Any?> {

    override fun onProductDetailsResponse(billingResult: BillingResult, detailsList: List<ProductDetails>) {
        val esse = target as BillingManager

        // Response code 0 is BillingResponseCode.OK. Only then are the details appended to the
        // list shared through BillingManager's companion, and nothing checks for items already
        // there, so a repeated query adds them again.
        if (billingResult.responseCode == 0) {
            for (skuDetails in detailsList) {
                BillingManager.productDetailsList.add(skuDetails)
            }
        } else {
            // Any other code reports the billing debug message and adds nothing.
            esse.reportError("Failed to retrieve SUBS Prices ${billingResult.debugMessage}")
        }
    }

    /**
     * Copies the finished task's outcome into the target source: its result on success, its
     * exception otherwise. The returned null is only the continuation's own value.
     */
    override fun then(task: Task<Any?>): Any? {
        val esse = target as TaskCompletionSource<Any?>

        if (task.isSuccessful) {
            esse.setResult(task.result)
        } else {
            esse.setException(task.exception!!)
        }
        return null
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        // The returned string only labels the future for debugging. Kind 0 fails the future at
        // once when irgendwás.c is false. Otherwise it submits one request with the AE precapture
        // trigger set to START and attaches the completer wrapped in x1_2. In both cases esse.b.b
        // is then set to true.
        when (kind) {
            0 -> {
                val esse = target as k0.a_2
                val irgendwás = esse.a.h

                if (!irgendwás.c) {
                    completer.setException(tm.b_2("Camera is not active."))
                } else {
                    val schiebe = x.c0_2.a_2()
                    schiebe.c = irgendwás.d
                    schiebe.e = true
                    val voyager = x.a1_2.E()
                    voyager.G(
                        o.a_2.D(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER),
                        CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START
                    )
                    schiebe.d(o.a_2(x.e1_2.D(voyager)))
                    schiebe.b(x1_2(completer))
                    irgendwás.a.r(Collections.singletonList(schiebe.g()))
                }
                esse.b.b = true

                return "AePreCapture"
            }

            // Kind 1 only stores the completer and falls through to return "waitFor3AResult".
            1 ->
                (target as k0.e_2).a = completer

            else -> {
                // Any other kind stores the completer while holding the lock on esse.h, so code
                // that takes the same lock sees it set.
                val esse = target as v.v_2
                synchronized(esse.h) {
                    esse.k = completer
                    return "CaptureProcessorPipeline-close"
                }
            }
        }
        return "waitFor3AResult"
    }

    /**
     * A RESULT_OK result toasts whether the app is now exempt from battery optimizations, and any
     * other result code toasts "else". Each toast is skipped when the fragment has no context.
     */
    override fun onActivityResult(output: ActivityResult) {
        val esse = target as ImagePreviewFragment
        val result = output
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val powerManager =
                    esse.context?.getSystemService(Context.POWER_SERVICE) as PowerManager
                if (powerManager.isIgnoringBatteryOptimizations(esse.context?.packageName)) {
                    esse.context?.let { app.ui.UiUtils.showToast(it, "disabled") }
                } else {
                    esse.context?.let { app.ui.UiUtils.showToast(it, "not disabled") }
                }
            }

            else -> {
                esse.context?.let { app.ui.UiUtils.showToast(it, "else") }
            }
        }
    }

    /**
     * Registers the operation built from "S" and the target string with subscriber.h.b under the
     * lock on subscriber.h. It then queues a new TaskCompletionSource in the deque kept for that
     * id in subscriber.e, creating the deque on first use, so calls for the same id line up in
     * order. The returned task stays pending until that source is completed, and subscriber.f()
     * runs only after the source is queued.
     */
    override fun then(value: Any?): Task<Any?> {
        val esse = target as String
        val subscriber = value as te.g0_2
        val operation = d0_2("S", esse)
        synchronized(subscriber.h) {
            subscriber.h.b.a(operation.c)
        }
        val task = TaskCompletionSource<Any?>()
        synchronized(subscriber.e) {
            val messagingId = operation.c
            val messageCacheCallbacks =
                when (subscriber.e.containsKey(messagingId)) {
                    true -> subscriber.e.getOrDefault(messagingId, null) as ArrayDeque<Any?>
                    false -> {
                        val mc = ArrayDeque<Any?>()
                        subscriber.e[messagingId] = mc
                        mc
                    }
                }

            messageCacheCallbacks.add(task)
        }

        val result = task.task

        subscriber.f()
        return result
    }

    /**
     * Returns esse.q whatever surface is passed, though the cast still throws for a value that
     * isn't a Surface.
     */
    override fun apply(value: Any?): Any? {
        val esse = target as v.m0_2
        val input = value as Surface
        return esse.q
    }

    /**
     * Runs however the task finishes and cancels the scheduled future without interrupting it if
     * it is running.
     */
    override fun onComplete(task: Task<Any?>) {
        val esse = target as ScheduledFuture<*>
        esse.cancel(false)
    }

    override fun handleMessage(message: Message) {
        UibcAccessibilityService.b(target as UibcAccessibilityService, message)
    }

    override fun onTime() {
        ProgressUtil.b(target as ProgressUtil)
    }
}
