package telrivik.screenmirroring.miracast.browser

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import config.AppConfig
import java.net.ServerSocket
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import service.ServiceMessage
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.core.service.ForegroundService
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment

/** Opens the browser-cast screen from the app's start and runs ForegroundService as the system would. */
class BrowserCast(pin: String? = null) {
    val port = ServerSocket(0).use { it.localPort }
    val activity: MainActivity
    var service: ServiceController<ForegroundService>? = null
    private var startId = 0

    init {
        val app = RuntimeEnvironment.getApplication()
        // The stream on 127.0.0.1 only (Wi-Fi only is the default), on a free port.
        app.getSharedPreferences("mjpeg_settings", 0).edit().putBoolean("enable_local_host", true)
            .putBoolean("local_host_only", true).putInt("server_port", port)
            .putBoolean("enable_pin", pin != null).putString("pin", pin ?: "0000")
            .putBoolean("new_pin_on_app_start", false).commit()
        AppRunner.goOnline()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        reset()
        activity = AppRunner.launchHome(premiumDialog = false) as MainActivity
        click("frag_home_browser")
        check(AppRunner.destination(activity) == "homeBrowserFragment")
        until("the server's state") { (MainActivity.appState.value as? ServiceMessage.ServiceState)?.netInterfaces?.isNotEmpty() == true }
    }

    fun click(id: String) {
        AppRunner.find(activity, id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun text(id: String) = (AppRunner.find(activity, id) as TextView).text.toString()

    fun shown(id: String) = runCatching { AppRunner.find(activity, id) }.isSuccess

    /** Whether a shown view in any window reads [text]. */
    fun showsText(text: String): Boolean {
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return AppRunner.windows().flatMap { all(it) }.any { it.isShown && it is TextView && it.text.toString() == text }
    }

    fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper and the service's intents (real time passes: the stream runs on its own threads). */
    fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            deliver()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Lets [ms] of real time pass the same way. */
    fun settle(ms: Long = 500) {
        val end = System.currentTimeMillis() + ms
        until("$ms ms") { System.currentTimeMillis() >= end }
    }

    /** Hands the intents the app sent to ForegroundService on to it; a service that stopped itself is destroyed. */
    fun deliver() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent: Intent = app.nextStartedService ?: break
            if (intent.component?.className != ForegroundService::class.java.name) continue
            val running = service ?: Robolectric.buildService(ForegroundService::class.java, intent).create().also { service = it }
            running.withIntent(intent).startCommand(0, ++startId)
        }
        service?.let { if (shadowOf(it.get()).isStoppedBySelf) { it.destroy(); service = null } }
        val running = ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(RuntimeEnvironment.getApplication(), ForegroundService::class.java)
        }
        val manager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)!!
        shadowOf(manager).setServices(if (service != null) listOf(running) else emptyList())
    }

    val streaming get() = (MainActivity.appState.value as? ServiceMessage.ServiceState)?.isStreaming == true

    /** Start on the screen, the timer sheet for a free user, the screen-capture consent granted. */
    fun startStream() {
        click("frag_stream_browser_card")
        if (!AppConfig.isPremium) click("btnStartStreaming")
        until("the consent screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        AppRunner.answer(activity, true)
        until("the stream") { streaming && text("frag_stream_start_stop") == "Stop streaming" }
    }

    fun close() {
        service?.destroy()
        activity.server.stop()
        reset()
    }

    private fun reset() {
        MainActivity.appStateMachine?.destroy()
        MainActivity.appStateMachine = null
        MainActivity.mutableAppState.value = ServiceMessage.ServiceState(false, false, false, emptyList(), null)
        MainActivity.isPendingLaunch = false
        HomeBrowserFragment.lastInstance = null
        AppConfig.isPremium = false
    }
}
