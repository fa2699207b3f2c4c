package telrivik.screenmirroring.miracast.browser

import android.os.Looper
import android.widget.TextView
import config.AppConfig
import java.io.InputStream
import java.net.ServerSocket
import java.net.Socket
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.ServiceMessage
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.core.service.ForegroundService
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment

/** Opens the browser-cast screen from the app's start and runs ForegroundService as the system would. */
class BrowserCast(pin: String? = null) {
    val port = ServerSocket(0).use { it.localPort }
    val activity: MainActivity
    /** ForegroundService, while the system keeps it running. */
    val service get() = AppRunner.services[ForegroundService::class.java.name]

    init {
        val app = RuntimeEnvironment.getApplication()
        // The stream with the default settings (on the device's Wi-Fi), on a free port.
        app.getSharedPreferences("mjpeg_settings", 0).edit().putInt("server_port", port)
            .putBoolean("enable_pin", pin != null).putString("pin", pin ?: "0000")
            .putBoolean("new_pin_on_app_start", false).commit()
        reset()
        AppRunner.online()
        activity = AppRunner.launchHome(premiumDialog = false) as MainActivity
        click("frag_home_browser")
        check(AppRunner.destination(activity) == "homeBrowserFragment")
        until("the server's state") { (MainActivity.appState.value as? ServiceMessage.ServiceState)?.netInterfaces?.isNotEmpty() == true }
    }

    /** The address the screen shows, where a browser on the Wi-Fi reads the stream. */
    val host get() = (MainActivity.appState.value as ServiceMessage.ServiceState).netInterfaces.first().address.hostAddress!!

    /** Sends a GET; [read] gets the response from its first byte. */
    fun <T> get(path: String, read: (InputStream) -> T): T = Socket(host, port).use { socket ->
        socket.soTimeout = 10_000
        socket.getOutputStream().write("GET $path HTTP/1.1\r\nHost: $host\r\nConnection: close\r\n\r\n".toByteArray())
        read(socket.getInputStream())
    }

    fun click(id: String) {
        AppRunner.find(activity, id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun text(id: String) = (AppRunner.find(activity, id) as TextView).text.toString()

    fun shown(id: String) = runCatching { AppRunner.find(activity, id) }.isSuccess

    /** Whether a shown view in any window reads [text]. */
    fun showsText(text: String) = AppRunner.shown().any { it is TextView && it.text.toString() == text }

    fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper and the service's intents (real time passes: the stream runs on its own threads). */
    fun until(what: String, done: () -> Boolean) = check(AppRunner.hold(30_000, done)) { "timed out waiting for $what" }

    /** Lets [ms] of real time pass the same way. */
    fun settle(ms: Long = 500) = AppRunner.hold(ms)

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
        AppRunner.services.clear()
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
