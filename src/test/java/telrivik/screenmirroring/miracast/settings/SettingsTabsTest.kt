/*
 * Opens the browser-mirroring settings through the app's real navigation and checks each tab
 * against the MjpegSettings held by Koin. open writes any seeded booleans before launch and then
 * moves the ViewPager2 to the requested tab. sheet types refused and accepted values, watches only
 * whether OK is enabled, and then cancels to prove nothing was stored. Stored values are read
 * synchronously through now, and the reopening tests call open again to check that a tab shows
 * what was saved. The last test starts a stream and fetches its page to check which PIN it
 * accepts.
 */
package telrivik.screenmirroring.miracast.settings

import android.content.res.Resources
import android.os.Looper
import android.provider.Settings
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.color.ColorPalette
import info.dvkr.screenstream.mjpeg.settings.MjpegSettings
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.browser.BrowserCast
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

/** The browser-mirroring settings tabs, reached from the browser screen as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class SettingsTabsTest {
    private lateinit var activity: MainActivity
    /**
     * This is a getter, so each read resolves MjpegSettings from Koin's global context at that
     * moment rather than once when the test class is built.
     */
    private val settings get() = GlobalContext.get().get<MjpegSettings>()

    /**
     * The default of zero runs only the tasks already due, without advancing the clock.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun click(id: String) { AppRunner.find(activity, id).performClick(); idle() }
    /**
     * Idles after setText so that anything reacting to the text, such as OK's enabled state, has
     * already run before the test reads it.
     */
    private fun type(id: String, text: String) { (AppRunner.find(activity, id) as EditText).setText(text); idle() }
    private fun enabled(id: String) = AppRunner.find(activity, id).isEnabled
    private fun text(id: String) = (AppRunner.find(activity, id) as TextView).text.toString()
    private fun checked(id: String) = (AppRunner.find(activity, id) as CheckBox).isChecked
    /**
     * Blocks the test thread on the suspend block, so first() returns the flow's current value
     * synchronously.
     */
    private fun <T> now(read: suspend MjpegSettings.() -> T) = runBlocking { settings.read() }

    /** Starts the app (past onboarding), goes to the browser screen and its settings, on [tab]. */
    private fun open(tab: Int, prefs: Map<String, Boolean> = emptyMap()) {
        val app = RuntimeEnvironment.getApplication()
        // The seeded booleans are written with commit, which is synchronous, before the activity
        // launches, so they are in place when the screens first read them. An empty map writes
        // nothing.
        app.getSharedPreferences("mjpeg_settings", 0).edit().apply { prefs.forEach { (k, v) -> putBoolean(k, v) } }.commit()
        activity = AppRunner.launchHome(premiumDialog = false) as MainActivity
        click("frag_home_browser")
        click("iv_browser_settings")
        (AppRunner.find(activity, "vp_fragment_settings") as ViewPager2).currentItem = tab
        idle(500)
    }

    /** A sheet's OK stays disabled for each of [refused], is enabled for [accepted], and cancel keeps the value. */
    private fun sheet(row: String, input: String, ok: String, cancel: String, refused: List<String>, accepted: String, value: () -> Any) {
        // The value is read before the sheet opens, so the final comparison shows that cancel left
        // the stored value unchanged.
        val before = value()
        click(row)
        // Each refused value replaces the previous text, and the assertion message names the value
        // that was wrongly accepted.
        for (v in refused) { type(input, v); assertFalse("$v accepted", enabled(ok)) }
        type(input, accepted)
        assertTrue("$accepted refused", enabled(ok))
        click(cancel)
        assertEquals(before, value())
    }

    @Test
    fun imageSheetsRefuseValuesOutOfRangeAndCancelKeepsTheValue() {
        open(2)
        // Quality refuses 9 and 101 and accepts 55. Resize refuses 9 and 151 and accepts 150. Max
        // FPS refuses 0 and 61 and accepts 60.
        sheet("jpeg_quality_layout", "input", "ok_button", "cancel_button", listOf("9", "101"), "55") { now { jpegQualityFlow.first() } }
        sheet("resize_layout", "dialog_resize_et", "dialog_resize_ok", "dialog_resize_cancel", listOf("9", "151"), "150") { now { resizeFactorFlow.first() } }
        sheet("max_fps_layout", "input", "ok_button", "cancel_button", listOf("0", "61"), "60") { now { maxFPSFlow.first() } }
        click("image_crop_layout")
        // With all four crop sides at 0, OK is enabled. A single negative side is enough to
        // disable it.
        for (side in listOf("top", "bottom", "left", "right")) type("dialog_crop_${side}_et", "0")
        assertTrue(enabled("dialog_crop_ok"))
        type("dialog_crop_left_et", "-1")
        assertFalse(enabled("dialog_crop_ok"))
        click("dialog_crop_cancel")
        // Cancelling the crop sheet leaves cropping off.
        assertFalse(now { imageCropFlow.first() })
    }

    @Test
    fun pinAndPortSheetsRefuseValuesOutOfRangeAndCancelKeepsTheValue() {
        // Seeds the PIN as enabled, with both automatic PIN changes off. The sheet must refuse a
        // three-digit PIN and an empty one, and accept six digits.
        open(1, mapOf("enable_pin" to true, "new_pin_on_app_start" to false, "auto_change_pin" to false))
        sheet("cl_fragment_settings_set_pin", "dialog_pin_et", "dialog_pin_ok", "dialog_pin_cancel", listOf("123", ""), "123456") { now { pinFlow.first() } }
        (AppRunner.find(activity, "vp_fragment_settings") as ViewPager2).currentItem = 3
        idle(500)
        // The port sheet refuses 1025 and 65536 and accepts 1026.
        sheet("cl_fragment_settings_server_port", "input", "ok_button", "cancel_button", listOf("1025", "65536"), "1026") { now { serverPortFlow.first() } }
    }

    @Test
    fun imageTabShowsTheSavedQualityOnReopening() {
        open(2)
        click("jpeg_quality_layout")
        type("input", "55")
        click("ok_button")
        assertEquals(55, now { jpegQualityFlow.first() })
        // open relaunches the app, and the quality row must then show the saved 55.
        open(2)
        assertTrue(text("jpeg_quality_value").contains("55"))
    }

    @Test
    fun advancedTabShowsTheSavedPortOnReopening() {
        open(3)
        click("cl_fragment_settings_server_port")
        type("input", "9123")
        click("ok_button")
        click("cl_fragment_settings_use_wifi_only")
        assertEquals(9123, now { serverPortFlow.first() })
        // The Wi-Fi-only row is clicked once and must end up stored as false.
        assertFalse(now { useWiFiOnlyFlow.first() })
        open(3)
        assertEquals("9123", text("tv_fragment_settings_server_port_value"))
        assertFalse(checked("cb_fragment_settings_use_wifi_only"))
    }

    @Test
    fun securityTabShowsTheSavedPinOnReopening() {
        open(1, mapOf("enable_pin" to true, "new_pin_on_app_start" to false, "auto_change_pin" to false))
        click("cl_fragment_settings_set_pin")
        type("dialog_pin_et", "4321")
        click("dialog_pin_ok")
        click("cl_fragment_settings_block_address")
        assertEquals("4321", now { pinFlow.first() })
        open(1)
        assertEquals("4321", text("tv_fragment_settings_set_pin_value"))
        assertFalse(checked("cb_fragment_settings_block_address"))
    }

    @Test
    fun interfaceTabShowsTheSavedOptionOnReopening() {
        open(0)
        // Keep-awake is not seeded, so the check is made against its starting state: one click
        // must invert it.
        val before = checked("keep_awake_check_box")
        click("keep_awake_layout")
        click("show_press_start_layout")
        assertFalse(now { htmlShowPressStartFlow.first() })
        open(0)
        assertEquals(!before, checked("keep_awake_check_box"))
        assertFalse(checked("show_press_start_check_box"))
    }

    @Test
    fun vrAndRotationSheetsSaveOnOkShowAgainAndCancelKeepsTheValue() {
        open(2)
        click("vr_mode_layout")
        click("dialog_vr_rb1")
        click("dialog_vr_cancel")
        // Picking rb1 and then cancelling leaves VR mode at 0. Picking rb1 again and pressing OK
        // stores 2.
        assertEquals(0, now { vrModeFlow.first() })
        click("vr_mode_layout")
        click("dialog_vr_rb1")
        click("dialog_vr_ok")
        click("rotate_layout")
        click("dialog_rotate_rb2")
        click("dialog_rotate_ok")
        click("rotate_layout")
        click("dialog_rotate_rb3")
        click("dialog_rotate_cancel")
        assertEquals(2, now { vrModeFlow.first() })
        // Rotation keeps 180 from rb2's OK, because rb3 was cancelled.
        assertEquals(180, now { rotationFlow.first() })
        open(2)
        assertTrue(checked("vr_mode_check_box"))
        assertTrue(text("rotate_value_text").contains("180"))
    }

    @Test
    fun resizeSheetPreviewsTheScreenScaledByTheTypedFactor() {
        open(2)
        val screen = Resources.getSystem().displayMetrics
        // Scales the system display by percent and truncates the result. For example, a width of
        // 1000 at 150 gives 1500.
        fun preview(percent: Int) = activity.getString(R.string.pref_resize_dialog_result,
            (screen.widthPixels * percent / 100f).toInt(), (screen.heightPixels * percent / 100f).toInt())
        val saved = now { resizeFactorFlow.first() }
        click("resize_layout")
        assertEquals(preview(saved), text("dialog_settings_resize_tv"))
        type("dialog_resize_et", "150")
        assertEquals(preview(150), text("dialog_settings_resize_tv"))
        type("dialog_resize_et", "10")
        assertEquals(preview(10), text("dialog_settings_resize_tv"))
        type("dialog_resize_et", "151")
        // 151 is out of range, so the preview falls back to the saved factor.
        assertEquals(preview(saved), text("dialog_settings_resize_tv"))
    }

    @Test
    fun backgroundColourPickedInTheChooserIsSavedForTheStream() {
        open(0)
        click("back_color_layout")
        (AppRunner.find(activity, "colorPresetGrid") as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(0xFF000000.toInt(), now { htmlBackColorFlow.first() })
        click("md_button_positive")
        assertEquals(ColorPalette.Primary[0], now { htmlBackColorFlow.first() })
    }

    @Test
    fun notificationSettingsRowStartsTheSystemIntent() {
        open(0)
        click("notification_settings_layout")
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity?.action)
    }

    @Test
    fun backButtonAndSystemBackLeaveForTheBrowserScreen() {
        open(0)
        click("top_bar_back")
        // Three seconds of looper time are given for the navigation back to settle.
        idle(3000)
        assertEquals("homeBrowserFragment", AppRunner.destination(activity))
        click("iv_browser_settings")
        // The system back from the settings returns to the browser screen, just as the top-bar
        // back button does.
        AppRunner.pressBack(activity)
        idle(3000)
        assertEquals("homeBrowserFragment", AppRunner.destination(activity))
    }

    @Test
    fun aPinSetInTheSettingsIsTheOneTheStreamAsksFor() {
        // The stream starts with PIN 2468, and the settings then change it to 4321.
        val cast = BrowserCast(pin = "2468")
        try {
            activity = cast.activity
            click("iv_browser_settings")
            (AppRunner.find(activity, "vp_fragment_settings") as ViewPager2).currentItem = 1
            idle(500)
            click("cl_fragment_settings_set_pin")
            type("dialog_pin_et", "4321")
            click("dialog_pin_ok")
            // Navigates up to the browser screen before the stream starts.
            activity.navController!!.navigateUp()
            idle()
            cast.startStream()
            fun page(pin: String) = cast.get("/?pin=$pin") { it.reader().readText() }
            // The old PIN gets the "Wrong PIN" page, while the new one gets the page that embeds
            // /stream.mjpeg.
            assertTrue(page("2468").contains("Wrong PIN"))
            assertTrue(page("4321").contains("src=\"/stream.mjpeg\""))
        } finally {
            cast.close()
        }
    }
}
