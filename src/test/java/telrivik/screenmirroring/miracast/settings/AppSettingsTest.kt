/*
 * Checks the home top bar, the settings rows, the rating dialog and the feedback form. Each test
 * clicks views by their id names and then asserts either the navigation destination or the intent
 * the activity started. Every test begins from toHome, which launches home without the premium
 * dialog. The click helper idles 700 ms of looper time after each performClick so navigation and
 * dialogs can finish.
 */
package telrivik.screenmirroring.miracast.settings

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.CompoundButton
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatDelegate
import app.ui.PreferenceStore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.AppRunner.Companion.destination
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

/** The top bar, app settings and the feedback form, from home. */
@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    private lateinit var activity: MainActivity

    @Before
    fun toHome() {
        activity = AppRunner.launchHome(premiumDialog = false) as MainActivity
        assertEquals("homeFragment", destination(activity))
    }

    private fun idle(ms: Long = 700) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun click(id: String) = AppRunner.find(activity, id).performClick().also { idle() }

    /**
     * Each call consumes the next recorded start from Robolectric's shadow and returns null once
     * none remain. A null after a step therefore shows that the step started nothing.
     */
    private fun started(): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun topBarButtons() {
        click("actMainWifiTv")
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started()!!.action)
        click("impDevices")
        // This button starts the cast settings for a result, so its intent sits in the for-result
        // queue rather than the one started() reads.
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        click("help")
        assertEquals("welcomeFragment", destination(activity))
        // Pops back so that the next top-bar button is clicked on home.
        activity.navController!!.popBackStack(); idle()
        click("btnSettings")
        assertEquals("appSettingsFragment", destination(activity))
        activity.navController!!.popBackStack(); idle()
        click("frag_home_mira")
        assertEquals("homeMiraFragment", destination(activity))
        // The mira screen has its own Wi-Fi and back buttons, and its back leads home.
        click("homeWifiTv")
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started()!!.action)
        click("homeBack")
        assertEquals("homeFragment", destination(activity))
    }

    @Test
    fun settingsRowsThemeAndBack() {
        click("btnSettings")
        click("frag_app_privacy")
        assertEquals(Intent.ACTION_VIEW, started()!!.action)
        click("frag_app_language")
        assertEquals("lanuageFragment", destination(activity))
        activity.navController!!.popBackStack(); idle()
        click("top_bar_back")
        assertEquals("homeFragment", destination(activity))
        click("btnSettings")
        click("switch_mode")
        // The switch of the recreated activity (a window of an earlier test's activity can stay open in this JVM).
        val checked = AppRunner.controller.get().findViewById<CompoundButton>(R.id.switch_mode)!!.isChecked
        // The stored "theme" boolean must match the switch, and the default night mode must follow
        // it: checked gives MODE_NIGHT_YES, unchecked gives MODE_NIGHT_NO.
        assertEquals(checked, PreferenceStore(activity).getBoolean("theme"))
        assertEquals(if (checked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun rateUsSendsFourStarsOrMoreToTheStoreAndFewerToTheFeedbackMail() {
        click("btnSettings")
        click("frag_app_rate")
        click("dialog_rate_cancel")
        // Cancel closes the rating dialog without starting any intent.
        assertTrue(AppRunner.shown().none { it is RatingBar })
        assertNull(started())
        // Five stars must open a view intent for the store, and two stars a sendto intent for
        // mail. Each pass reopens the dialog and checks that it closes after submit.
        for ((stars, action) in listOf(5f to Intent.ACTION_VIEW, 2f to Intent.ACTION_SENDTO)) {
            click("frag_app_rate")
            (AppRunner.find(activity, "ratingBar") as RatingBar).rating = stars
            click("dialog_rate_submit")
            assertEquals(action, started()!!.action)
            assertTrue(AppRunner.shown().none { it is RatingBar })
        }
    }

    @Test
    fun feedbackNeedsAnIssueOrTextThenOpensAMailChooser() {
        click("btnSettings")
        click("frag_app_feedback")
        assertEquals("feedbackFragment", destination(activity))
        // Submitting with no issue ticked and nothing typed shows the fill_fields toast and starts
        // nothing.
        click("check_box")
        assertEquals(activity.getString(R.string.fill_fields), ShadowToast.getTextOfLatestToast())
        assertNull(started())
        click("issue_check_box1")
        click("check_box")
        // The chooser wraps the mail intent in EXTRA_INTENT, and that intent's data must be a
        // mailto URI.
        val chooser = started()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.data.toString().startsWith("mailto:"))
    }

    @Test
    fun updateRequiredForRequest1000WithoutOk() {
        // onActivityResult is protected, so it is reached through reflection. It is handed request
        // code 1000 with RESULT_CANCELED and no data.
        android.app.Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, 1000, android.app.Activity.RESULT_CANCELED, null)
        idle()
        // More than one window means a dialog has opened over the activity.
        assertTrue(AppRunner.windows().size > 1)
        // button2 is the id AlertDialog gives its negative button. Pressing it must finish the
        // activity.
        click("button2")
        assertTrue(activity.isFinishing)
    }
}
