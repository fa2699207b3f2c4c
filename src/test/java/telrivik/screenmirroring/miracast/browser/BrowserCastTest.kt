/*
 * Drives the browser-cast screen end to end through BrowserCast, which each test builds first and
 * tearDown closes. Tests click views by id, then wait on the app state or on shown text with
 * until, and answer the screen-capture consent through AppRunner. HTTP requests go to the host and
 * port the screen shows, while the stream server answers on its own threads. AppRunner.offline and
 * online switch the network between steps.
 */
package telrivik.screenmirroring.miracast.browser

import android.app.Application
import android.content.ClipboardManager
import android.os.Looper
import config.AppConfig
import info.dvkr.screenstream.mjpeg.settings.MjpegSettings
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.IntentAction
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

@RunWith(RobolectricTestRunner::class)
class BrowserCastTest {
    /**
     * Every test assigns this as its first step, because tearDown calls close on it in every case.
     */
    private lateinit var cast: BrowserCast
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * close destroys the running service, clears the recorded services, stops the activity's
     * server and resets MainActivity's static state, so the next test starts the same way.
     */
    @After
    fun tearDown() = cast.close()

    /**
     * The connection opens lazily, when its input stream is first read.
     */
    private fun get(path: String) = (URL("http://${cast.host}:${cast.port}$path").openConnection() as HttpURLConnection)

    @Test
    fun offlineStartShowsTheNetworkErrorAndItsRetryGoesOnOnceOnline() {
        cast = BrowserCast()
        AppRunner.offline()
        cast.click("frag_stream_browser_card")
        assertTrue(cast.shown("btn_try_again"))
        AppRunner.online()
        cast.click("btn_try_again")
        assertFalse(cast.shown("btn_try_again"))
        assertTrue(cast.shown("btnStartStreaming"))
    }

    @Test
    fun freeUserStartsThroughTheTimerSheetAndTheConsentAndTheServiceServesTheStream() {
        cast = BrowserCast()
        cast.click("frag_stream_browser_card")
        assertTrue(cast.shown("btnStartStreaming"))
        cast.startStream()
        // The foreground notification's first action is Exit, which the stop test taps.
        val notification = shadowOf(cast.service!!.get()).lastForegroundNotification
        assertEquals("Exit", notification.actions[0].title)
        assertTrue(cast.shown("tvRemainingMinutes"))
        // The index page at the root links to the MJPEG stream path.
        assertTrue(get("/").inputStream.reader().readText().contains("/stream.mjpeg"))
    }

    @Test
    fun premiumUserStartsAtOnce() {
        cast = BrowserCast()
        // This is set after construction because BrowserCast's init resets isPremium to false.
        AppConfig.isPremium = true
        cast.click("frag_stream_browser_card")
        // With premium there is no start sheet, so the card click goes straight to the consent
        // request.
        assertFalse(cast.shown("btnStartStreaming"))
        cast.until("the consent screen") { shadowOf(cast.activity).peekNextStartedActivityForResult() != null }
        AppRunner.answer(cast.activity, true)
        cast.until("the stream") { cast.streaming }
        assertFalse(cast.shown("tvRemainingMinutes"))
    }

    @Test
    fun deniedConsentStopsTheServiceAndExplains() {
        cast = BrowserCast()
        cast.click("frag_stream_browser_card")
        cast.click("btnStartStreaming")
        cast.until("the consent screen") { shadowOf(cast.activity).peekNextStartedActivityForResult() != null }
        AppRunner.answer(cast.activity, false)
        cast.until("the service to stop") { cast.service == null }
        assertFalse(cast.streaming)
        // The denial leaves no service running and shows the explanation text in some window.
        assertTrue(cast.showsText("Screen capture permission is needed to cast"))
    }

    @Test
    fun theScreenShowsTheAddressThePinAndTheServersError() {
        // The pin is written into mjpeg_settings with enable_pin true before the app launches.
        cast = BrowserCast(pin = "4321")
        val address = "http://${cast.host}:${cast.port}"
        cast.until("the address row") { cast.text("tv_item_address") == address }
        assertEquals("PIN: 4321", cast.text("frag_stream_pin_status"))
        cast.click("iv_item_address_copy")
        assertEquals(address, app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        cast.startStream()
        // Once streaming starts, the status masks the pin as "PIN: *".
        assertEquals("PIN: *", cast.text("frag_stream_pin_status"))
        // Holding this socket open keeps its port taken. Moving the server there through
        // MjpegSettings makes the bind fail, so the screen shows the port error while the socket
        // is still held.
        ServerSocket(0).use { busy ->
            runBlocking { GlobalContext.get().get<MjpegSettings>().setServerPort(busy.localPort) }
            cast.until("the error panel") { cast.shown("tv_fragment_stream_error") }
            assertEquals("The server port is in use. Pick another port in the settings.", cast.text("tv_fragment_stream_error"))
        }
    }

    @Test
    fun theClientsSheetListsAViewer() {
        cast = BrowserCast()
        cast.startStream()
        val viewer = get("/stream.mjpeg")
        // Reading one byte opens the connection and keeps it open, so the server counts one client
        // until disconnect.
        viewer.inputStream.read()
        cast.until("the client count") { cast.text("frag_stream_client") == "1" }
        cast.click("frag_stream_clients_layout")
        // The request comes from the shown address, so the client row shows that same host.
        assertEquals(cast.host, cast.text("tv_client_item_address"))
        assertEquals("Connected", cast.text("tv_client_item_status"))
        viewer.disconnect()
    }

    @Test
    fun streamingStopsFromTheScreenTheTimerSheetAndTheNotification() {
        cast = BrowserCast()
        cast.startStream()
        // While streaming, this button stops the stream and the service.
        cast.click("frag_stream_btn_start")
        cast.until("the start look") { !cast.streaming && cast.text("frag_stream_start_stop") == "Start streaming" }
        assertTrue(cast.service == null)

        // Streaming is restarted before each of the three stop paths.
        cast.startStream()
        cast.click("btnStopStreaming")
        cast.until("the stop") { !cast.streaming && cast.service == null }

        cast.startStream()
        AppRunner.notification("Exit")
        cast.until("the stop") { !cast.streaming && cast.service == null }
        assertTrue(shadowOf(app.getSystemService(android.app.NotificationManager::class.java)!!).allNotifications.isEmpty())
    }

    @Test
    fun theStreamsNotificationOpensTheClosedAppOnTheBrowserScreen() {
        cast = BrowserCast()
        cast.startStream()
        // Closes the activity while the service keeps streaming.
        AppRunner.controller.pause().stop().destroy()
        // Tapping the notification titled with the app name starts a new activity. The 2000 ms of
        // looper time let it navigate to the browser screen.
        AppRunner.notification(cast.activity.getString(R.string.app_name))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals("homeBrowserFragment", AppRunner.destination(AppRunner.controller.get()))
        AppRunner.controller.pause().stop().destroy()
    }

    @Test
    fun losingWifiStopsTheStreamAndTheMediaServerAndItsReturnRestartsTheServer() {
        cast = BrowserCast()
        cast.startStream()
        assertTrue(cast.showsText("Wi-Fi connected"))
        AppRunner.offline()
        cast.until("the stop") { !cast.streaming && cast.service == null }
        assertTrue(cast.showsText("Wi-Fi not connected"))
        // Both the activity's server object and the static flag must show that the media server is
        // down.
        assertFalse(cast.activity.server.isAlive || MainActivity.isServerRunning)
        AppRunner.online()
        cast.advance(100)
        assertTrue(cast.showsText("Wi-Fi connected") && MainActivity.isServerRunning)
    }

    @Test
    fun aConsentScreenThatCannotOpenShowsTheErrorDialog() {
        cast = BrowserCast()
        // Robolectric now throws ActivityNotFoundException for intents that no activity resolves,
        // so the consent screen cannot open.
        shadowOf(app).checkActivities(true)
        cast.click("frag_stream_browser_card")
        cast.click("btnStartStreaming")
        cast.until("the error dialog") { cast.showsText("No app found to grant this permission") }
        cast.until("the service to stop") { cast.service == null }
        assertFalse(cast.streaming)
    }
}
