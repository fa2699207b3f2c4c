/*
 * Robolectric tests of the Miracast home screen, the floating head it starts as a system overlay,
 * and a battery warning on the slideshow. Before each test, home is launched without the premium
 * dialog and with no presentation display, and the Miracast screen is opened. Tests click views by
 * id name and feed permission answers and display changes through AppRunner. They read back
 * started and stopped services, started activities and toasts from Robolectric's shadows.
 * BrushFaceCamTest also uses the companion's startHead and dropOnCloseTarget to bring up the head
 * and to drag an overlay onto its close target.
 */
package telrivik.screenmirroring.miracast.overlay

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import app.ui.listeners2.ScreenUtils
import java.io.File
import java.time.Duration
import listeners.ListenerRegistry
import model.ViewType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.AppRunner.Companion.find
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.core.camBrush.FloatingService
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeMiraFragment
import viewmodel.FoldersViewModel

/** The Miracast screen and the floating head it starts, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class MiracastOverlayTest {
    private lateinit var activity: Activity

    @Before
    fun toMiracast() {
        MainActivity.presentationDisplayId.value = -1
        // The premium dialog is turned off, so the home cards can be clicked directly.
        activity = AppRunner.launchHome(premiumDialog = false)
        find(activity, "frag_home_mira").performClick()
        idle(600)
        assertEquals("homeMiraFragment", AppRunner.destination(activity))
    }

    /**
     * Advances the main looper clock by the given milliseconds and runs every task due by then.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    companion object {
        /** On the Miracast screen, the switch on, with the overlay permission, starts FloatingService, which shows the head. */
        fun startHead(activity: Activity): View {
            // The grant has to come first, or the switch asks for the permission instead, as the
            // switchWithoutOverlayPermission test shows.
            AppRunner.grant(Manifest.permission.SYSTEM_ALERT_WINDOW)
            find(activity, "frag_tv_float").performClick()
            AppRunner.settle()
            return find(activity, "fabHead")
        }

        /** Drags an overlay's icon (a touch held over 200 ms of wall clock) onto the close target the drag shows, and drops it. */
        fun dropOnCloseTarget(icon: View) {
            // Runs only tasks that are already due, without moving the looper clock.
            fun idle() = shadowOf(Looper.getMainLooper()).idle()
            val t = SystemClock.uptimeMillis()
            icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            // A real sleep is used because idling the looper does not move wall-clock time; 250 ms
            // clears the 200 ms hold.
            Thread.sleep(250)
            // A small first move starts the drag, which shows the close target as a new window,
            // the last one AppRunner.windows lists.
            icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 12f, 12f, 0))
            idle()
            val c = IntArray(2).also { AppRunner.windows().last().getLocationOnScreen(it) }
            val h = IntArray(2).also { icon.rootView.getLocationOnScreen(it) }
            // Touch coordinates are relative to the icon's window, so the head window's screen
            // offset is subtracted from the target's. For example, a target at (500, 1800) and a
            // head at (0, 300) give (512, 1512).
            val x = 12f + c[0] - h[0]; val y = 12f + c[1] - h[1]
            icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, x, y, 0))
            idle()
            // Lifting the finger over the target performs the drop.
            icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y, 0))
            idle()
        }
    }

    @Test
    fun statusFollowsThePresentationDisplay() {
        // Connect is the label while no display is set. AppRunner.display(true) makes
        // presentationDisplayId leave -1, and the label changes to Stop.
        assertEquals("Connect", (find(activity, "textView3") as TextView).text)
        AppRunner.display(true)
        idle(100)
        assertTrue(MainActivity.presentationDisplayId.value != -1)
        assertEquals("Stop", (find(activity, "textView3") as TextView).text)
    }

    @Test
    fun switchWithoutOverlayPermissionAsksThenStartsTheHead() {
        find(activity, "frag_tv_float").performClick()
        idle()
        // Without the permission, the switch opens the system overlay-permission settings for a
        // result; peek leaves that start queued.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).peekNextStartedActivityForResult().intent.action)
        AppRunner.grant(Manifest.permission.SYSTEM_ALERT_WINDOW)
        // A positive result after the grant starts FloatingService.
        AppRunner.answer(activity, true)
        idle()
        assertEquals(FloatingService::class.java.name, shadowOf(activity.application).nextStartedService.component!!.className)
    }

    @Test
    fun connectShowsTheVerifyDialogThenOpensCastSettings() {
        find(activity, "btn_connect").performClick()
        // After 5000 ms the verify dialog is up, and continue stays disabled until both checkboxes
        // are ticked.
        idle(5000)
        assertTrue(!find(activity, "btn_dialog_verify_continue").isEnabled)
        find(activity, "cb_dialog_mira_1").performClick()
        find(activity, "cb_dialog_mira_2").performClick()
        assertTrue(find(activity, "btn_dialog_verify_continue").isEnabled)
        find(activity, "btn_dialog_verify_continue").performClick()
        idle(600)
        // Continue opens the system cast settings.
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }
    @Test
    fun dropOnCloseTargetStopsAllAndBroadcasts() {
        val head = startHead(activity)
        // Becomes true only when a local broadcast with action SERVICE carries SERVICE_STOP set to
        // stop.
        var stopped = false
        LocalBroadcastManager.getInstance(activity).registerReceiver(
            object : android.content.BroadcastReceiver() {
                override fun onReceive(c: android.content.Context, i: Intent) { stopped = i.getStringExtra("SERVICE_STOP") == "stop" }
            }, android.content.IntentFilter("SERVICE"))
        dropOnCloseTarget(head)
        // Drains every recorded start as short class name plus action, because each stop is sent
        // as a start command that carries a stop action.
        val started = generateSequence { shadowOf(activity.application).nextStartedService }.map { it.component!!.shortClassName + ":" + it.action }.toList()
        // FloatingService takes lower-case stop while FaceCamService and BrushService take STOP.
        // containsAll ignores order and the head's earlier start.
        assertTrue(started.toString(), started.containsAll(listOf(".core.camBrush.FloatingService:stop", ".core.camBrush.FaceCamService:STOP", ".core.camBrush.BrushService:STOP")))
        assertTrue(stopped)
    }


    @Test
    fun tapOnTheHeadExpandsTheBarAndBrushStartsBrushService() {
        AppRunner.click(startHead(activity))
        find(activity, "btnBrush").performClick()
        idle()
        // Brush on the expanded bar starts BrushService.
        assertEquals(".core.camBrush.BrushService", shadowOf(activity.application).nextStartedService.component!!.shortClassName)
    }

    @Test
    fun switchOnStartsTheHeadOffStopsAllAndResumeResyncs() {
        AppRunner.grant(Manifest.permission.SYSTEM_ALERT_WINDOW)
        val app = shadowOf(activity.application)
        // Drains the starts recorded since the last call, so each assertion sees only what that
        // click sent.
        fun started() = generateSequence { app.nextStartedService }.map { it.component!!.shortClassName + ":" + it.action }.toList()
        val switch = find(activity, "frag_tv_float") as CompoundButton
        switch.performClick()
        idle()
        // Switching on sends one start, and switching off sends stop actions to all three services
        // in this order.
        assertEquals(listOf(".core.camBrush.FloatingService:start"), started())
        switch.performClick()
        idle()
        assertEquals(listOf(".core.camBrush.FloatingService:stop", ".core.camBrush.FaceCamService:STOP", ".core.camBrush.BrushService:STOP"), started())
        // The shadow ActivityManager now lists FloatingService as running. Resuming the fragment
        // is expected to check the switch again from that list.
        shadowOf(activity.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(activity, FloatingService::class.java) }))
        val fragment = HomeMiraFragment.instance!!
        // Dropping the fragment to STARTED and raising it to RESUMED, each with commitNow, runs
        // its resume path again without recreating it.
        fragment.parentFragmentManager.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.STARTED).commitNow()
        fragment.parentFragmentManager.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitNow()
        idle()
        assertTrue(switch.isChecked)
    }

    @Test
    fun releaseSnapsTheHeadToTheNearestEdge() {
        val head = startHead(activity)
        val params = head.rootView.layoutParams as WindowManager.LayoutParams
        val width = ScreenUtils.getScreenWidth(activity)
        // A drag is a touch held over 200 ms of wall clock.
        fun drag(from: Float, to: Float) = AppRunner.touch(head, listOf(from to 10f, to to 10f), rest = 250)
        // With a screen width of 1080, this drags from 10 to 658. The release snaps x to 1080 and
        // mirrors the head with scaleX -1. The drag back to -638 snaps x to 0 with scaleX 1.
        drag(10f, 10f + width * 0.6f)
        assertEquals(width, params.x)
        assertEquals(-1f, head.scaleX)
        drag(10f, 10f - width * 0.6f)
        assertEquals(0, params.x)
        assertEquals(1f, head.scaleX)
    }

    @Test
    fun supportedDevicesLinkOpensItsScreenAndBackTheHeadsCloseUnchecksTheSwitch() {
        find(activity, "tv_supportedDevices_frag_home_mira").performClick()
        idle(600)
        assertEquals("supportedDevicesFragment", AppRunner.destination(activity))
        // Back from supported devices returns to the Miracast screen, where the head is started
        // and dropped on its close target.
        AppRunner.pressBack(activity)
        idle(600)
        dropOnCloseTarget(startHead(activity))
        AppRunner.settle()
        // The drop stops the head outside the fragment, and the switch is expected to turn off
        // with it.
        assertFalse((find(activity, "frag_tv_float") as CompoundButton).isChecked)
    }

    @Test
    fun browserScreenSwitchStartsTheHeadAndStopsIt() {
        AppRunner.grant(Manifest.permission.SYSTEM_ALERT_WINDOW)
        // Back from Miracast goes home, where the browser card is.
        AppRunner.pressBack(activity)
        idle(600)
        find(activity, "frag_home_browser").performClick()
        idle(600)
        assertEquals("homeBrowserFragment", AppRunner.destination(activity))
        find(activity, "frag_stream_float_switch").performClick()
        AppRunner.settle()
        assertTrue(find(activity, "fabHead").isShown)
        find(activity, "frag_stream_float_switch").performClick()
        AppRunner.settle()
        // After switching off, AppRunner.services is empty and no shown window has the fabHead id.
        assertTrue(AppRunner.services.isEmpty() && AppRunner.shown().none { AppRunner.idName(it) == "fabHead" })
    }

    /** The slideshow's battery warning asks for the exemption; its answer comes back as a toast. */
    @Test
    fun batteryWarningAsksForTheExemptionAndToastsTheAnswer() {
        val images = listOf(File("/sdcard/Pictures/a.jpg"))
        ListenerRegistry.getInstance().onNetworkStateChanged(true) // the slideshow leaves without a network
        (activity as FragmentActivity).getViewModel<FoldersViewModel>().queueFiles.value = images
        val host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        host.navController.navigate(R.id.imagePreviewFragment, Bundle().apply {
            putSerializable("currentFile", images[0])
            putSerializable("viewType", ViewType.Images)
        })
        idle(600)
        find(activity, "files_top_warning").performClick()
        idle()
        // The warning sends the system request for the battery-optimisation exemption, which
        // AppRunner.answer replies to below.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).peekNextStartedActivityForResult().intent.action)
        AppRunner.answer(activity, false)
        idle()
        // A refusal is toasted as else. Once the PowerManager shadow reports the package as
        // exempt, a positive answer is toasted as disabled.
        assertEquals("else", ShadowToast.getTextOfLatestToast())
        find(activity, "files_top_warning").performClick()
        idle()
        shadowOf(activity.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(activity.packageName, true)
        AppRunner.answer(activity, true)
        idle()
        assertEquals("disabled", ShadowToast.getTextOfLatestToast())
    }
}
