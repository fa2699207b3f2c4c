/*
 * Walks from home to the Miracast screen, into its guide and on to supported devices. It checks
 * that top_bar_back returns to the guide in two cases: a plain back, and a back with a loaded
 * interstitial whose next show is made to fail. The local idle runs 700 ms of main-looper time
 * after each click so navigation lands. upTo instead mixes real sleeps with looper runs and stops
 * after five seconds, so a stuck back fails its final assertion rather than hanging the test.
 */
package telrivik.screenmirroring.miracast.guide

import android.os.Looper
import android.view.View
import android.widget.TextView
import ads.interstitial.InterstitialHelper
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.AppRunner.Companion.destination
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

/** The Miracast guide, supported devices from it, and its back behind the interstitial. */
@RunWith(RobolectricTestRunner::class)
class GuideTest {
    @Test
    fun miraGuideOpensSupportedDevicesWhoseBackGoesUpEvenWhenTheAdFailsToShow() {
        AppRunner.online()
        val activity = AppRunner.launchHome(premiumDialog = false) as MainActivity
        fun idle(ms: Long = 700) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        fun click(id: String) = AppRunner.find(activity, id).performClick().also { idle() }

        click("frag_home_mira")
        click("iv_guide_floating")
        assertEquals("guideFragment", destination(activity))
        assertEquals(activity.getString(R.string.how_to_miracast), (AppRunner.find(activity, "frag_guide_title") as TextView).text)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.step4_guide_card)!!.visibility)
        click("step_1_subtitle")
        assertEquals("supportedDevicesFragment", destination(activity))
        click("top_bar_back")
        upTo(activity)

        click("step_1_subtitle")
        // The assertion guarantees the second back meets a loaded ad, so failNextShowForTest has a
        // show to fail.
        assertNotNull(InterstitialHelper.interstitialAd)
        InterstitialAd.failNextShowForTest()
        click("top_bar_back")
        upTo(activity)
    }

    /** The ad's show waits a second of real time off the main thread. */
    private fun upTo(activity: MainActivity) {
        val end = System.currentTimeMillis() + 5000
        while (destination(activity) != "guideFragment" && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            // Each pass sleeps 50 ms of real time, then runs 100 ms of queued main-looper work so
            // a navigation posted from elsewhere can land.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals("guideFragment", destination(activity))
    }
}
