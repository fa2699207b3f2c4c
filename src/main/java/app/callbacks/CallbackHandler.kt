package app.callbacks

import android.app.Activity
import android.content.Context
import android.hardware.camera2.CaptureRequest
import android.os.Message
import android.os.PowerManager
import android.view.Surface

import app.billing.BillingManager

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.ImagePreviewFragment

import com.connectsdk.service.webos.lgcast.common.utils.HandlerThreadEx
import com.connectsdk.service.webos.lgcast.common.utils.ProgressUtil
import com.connectsdk.service.webos.lgcast.common.utils.TimerUtil
import com.connectsdk.service.webos.lgcast.screenmirroring.uibc.UibcAccessibilityService

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ScheduledFuture

import app.callbacks.x1_2

import te.d0_2

/**
 * Each override casts target to the type it expects, so a given instance only works for the
 * callbacks matching its target; kind only matters in d().
 */
class CallbackHandler(
    val target: Any,
    val kind: Int
) : n0.b_2.c_2,
    m.a_2,
    androidx.activity.result.b_2,
    TimerUtil.TimerListener,
    HandlerThreadEx.HandlerCallback,
    g7.f_2,
    l1.d,
    tb.a_2<Any?, Any?>,
    tb.h_2<Any?, Any?>,
    tb.d {

    override fun a(billingResult: com.android.billingclient.api.c_2, detailsList: List<*>?) {
        val esse = target as BillingManager

        // Response code 0 is success; only then are the entries appended to the shared static
        // list.
        if (billingResult.a == 0) {
            for (skuDetails in detailsList as ArrayList<com.android.billingclient.api.d>) {
                BillingManager.productDetailsList.add(skuDetails)
            }
        } else {
            esse.reportError("Failed to retrieve SUBS Prices ${billingResult.b}")
        }
    }

    override fun c(task: tb.i_2<Any?>): Any? {
        val esse = target as tb.j_2<Any?>

        if (task.n()) {
            esse.d(task.j())
        } else {
            esse.c(task.i()!!)
        }
        // Always returns null; the outcome is only forwarded to the target.
        return null
    }

    override fun d(completer: n0.b_2.a_2): Any {
        // Kind 0 requests an AE precapture, kind 1 only stores the completer, and any other kind
        // stores it under the target's lock.
        when (kind) {
            0 -> {
                val esse = target as k0.a_2
                val irgendwás = esse.a.h

                // An inactive camera fails the completer at once, but esse.b.b is still set below.
                if (!irgendwás.c) {
                    completer.e(tm.b_2("Camera is not active."))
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
                // Runs whether or not the precapture request was submitted.
                esse.b.b = true

                return "AePreCapture"
            }

            1 ->
                (target as k0.e_2).a = completer

            else -> {
                val esse = target as v.v_2
                synchronized(esse.h) {
                    esse.k = completer
                    return "CaptureProcessorPipeline-close"
                }
            }
        }
        // Only kind 1 reaches this return.
        return "waitFor3AResult"
    }

    override fun e(output: Any?) {
        val esse = target as ImagePreviewFragment
        val result = output as androidx.activity.result.a_2
        // Any result code other than RESULT_OK shows the fallback toast.
        when (result.r) {
            Activity.RESULT_OK -> {
                val powerManager =
                    esse.j()?.getSystemService(Context.POWER_SERVICE) as PowerManager
                if (powerManager.isIgnoringBatteryOptimizations(esse.j()?.packageName)) {
                    esse.j()?.let { app.ui.UiUtils.showToast(it, "disabled") }
                } else {
                    esse.j()?.let { app.ui.UiUtils.showToast(it, "not disabled") }
                }
            }

            else -> {
                esse.j()?.let { app.ui.UiUtils.showToast(it, "else") }
            }
        }
    }

    override fun f(value: Any?): tb.i_2<Any?> {
        val esse = target as String
        val subscriber = value as te.g0_2
        val operation = d0_2("S", esse)
        synchronized(subscriber.h) {
            subscriber.h.b.a(operation.c)
        }
        val task = tb.j_2<Any?>()
        // One queue per messaging id, created on first use; each call adds its own task.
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

        val result = task.a

        // f() is called after both locks are released.
        subscriber.f()
        return result
    }

    override fun b(value: Any?): Any? {
        val esse = target as v.m0_2
        val input = value as Surface
        return esse.q
    }

    override fun g(task: tb.i_2<Any?>?) {
        val esse = target as ScheduledFuture<*>
        // cancel(false) stops pending runs but lets a run already in progress finish.
        esse.cancel(false)
    }

    override fun handleMessage(message: Message) {
        UibcAccessibilityService.b(target as UibcAccessibilityService, message)
    }

    override fun onTime() {
        ProgressUtil.b(target as ProgressUtil)
    }
}
