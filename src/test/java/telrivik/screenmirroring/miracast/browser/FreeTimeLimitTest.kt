/*
 * Drives one BrowserCast from a free stream to its forced stop, then checks which presses of
 * btnGetPremium can bring it back. tearDown turns the rewarded-ad test fill off and closes the
 * shared cast even after a failed assertion. The order is fixed: the premium dialog opens and is
 * dismissed, the clock nears the limit, and the stream is confirmed stopped. A press with no ad
 * fill restarts nothing. Only with the fill on and consent granted does streaming resume.
 */
package telrivik.screenmirroring.miracast.browser

import androidx.fragment.app.DialogFragment
import com.google.android.gms.ads.rewarded.RewardedAd
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import telrivik.screenmirroring.miracast.AppRunner

/** The free user's 10 minutes, on Robolectric's looper clock. */
@RunWith(RobolectricTestRunner::class)
class FreeTimeLimitTest {
    private lateinit var cast: BrowserCast

    @After
    fun tearDown() {
        RewardedAd.setFillForTest(false)
        cast.close()
    }

    /**
     * start is extra time beyond 3000 ms. After 60 000 and 9 × 60 000 − 2000 ms (598 000), the
     * default carries the stream to 601 000 ms. For a fresh stream, start = 597 000 gives exactly
     * 600 000 ms.
     */
    private fun tenMinutesEnd(start: Long = 0) {
        cast.advance(start + 3000)
        cast.until("the end of the stream") { !cast.streaming && cast.service == null }
        assertTrue(cast.showsText("The stream has stopped"))
    }

    @Test
    fun theStreamStopsAfterTenMinutesAndOnlyAGrantedRewardedAdGoesOn() {
        cast = BrowserCast()
        cast.startStream()
        cast.advance(60_000)
        // Either value is accepted, so the check holds whichever way the partial minute is
        // rounded.
        assertTrue(cast.text("tvRemainingMinutes") in setOf("08", "09"))
        cast.click("btnGetPremium")
        val premium = cast.activity.supportFragmentManager.findFragmentByTag("DIALOG") as DialogFragment
        assertTrue(premium.dialog!!.isShowing)
        premium.dismiss()
        cast.advance(9 * 60_000L - 2000)
        assertTrue(cast.streaming)
        tenMinutesEnd()

        cast.click("btnGetPremium")
        cast.advance(1000)
        cast.settle()
        assertFalse(cast.streaming)
        // No activity was started for result, so the unfilled ad led to no consent screen.
        assertTrue(shadowOf(cast.activity).peekNextStartedActivityForResult() == null)

        cast.startStream()
        tenMinutesEnd(10 * 60_000L - 3000)
        RewardedAd.setFillForTest(true)
        cast.click("btnGetPremium")
        cast.until("the consent screen") { shadowOf(cast.activity).peekNextStartedActivityForResult() != null }
        AppRunner.answer(cast.activity, true)
        cast.until("the stream again") { cast.streaming }
    }
}
