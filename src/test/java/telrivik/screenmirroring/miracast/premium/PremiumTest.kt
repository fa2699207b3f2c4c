package telrivik.screenmirroring.miracast.premium

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.BillingClient
import config.AppConfig
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.AppRunner.Companion.find
import telrivik.screenmirroring.miracast.browser.BrowserCast

/** The one premium flag: off until a test-set purchase, then no pro icon, no ads, no time limit. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    @After
    fun tearDown() {
        BillingClient.clearPurchasesForTest()
        AppConfig.isPremium = false
    }

    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun theProIconOpensTheOffersAndOnlyATestSetPurchaseMakesPremium() {
        val activity = AppRunner.launchHome() as FragmentActivity
        assertEquals("homeFragment", AppRunner.destination(activity))
        assertFalse(AppConfig.isPremium)
        fun dialog() = activity.supportFragmentManager.findFragmentByTag("DIALOG") as DialogFragment?
        dialog()?.let { find(activity, "iv_cancel_for_premium").performClick(); idle() }
        assertTrue(dialog()?.dialog?.isShowing != true)

        find(activity, "icProVersion").performClick(); idle()
        assertTrue(dialog()!!.dialog!!.isShowing)
        assertEquals(3, (find(activity, "cards_view_pager") as ViewPager2).adapter!!.itemCount)
        find(activity, "btn_purchase").performClick(); idle()
        assertFalse(AppConfig.isPremium)
        assertTrue(dialog()!!.dialog!!.isShowing)

        BillingClient.completeNextPurchaseForTest()
        find(activity, "btn_purchase").performClick(); idle()
        assertTrue(AppConfig.isPremium)
        assertTrue(dialog()?.dialog?.isShowing != true)
        assertEquals(View.GONE, activity.findViewById<View>(telrivik.screenmirroring.miracast.R.id.icProVersion)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(telrivik.screenmirroring.miracast.R.id.admob_parent_container)!!.visibility)
        find(activity, "btnSettings").performClick(); idle()
        assertEquals("appSettingsFragment", AppRunner.destination(activity))
        assertEquals(View.GONE, activity.findViewById<View>(telrivik.screenmirroring.miracast.R.id.frag_app_settings_purchase_premium)!!.visibility)
    }

    @Test
    fun aPurchaseLiftsTheTenMinuteLimit() {
        val cast = BrowserCast()
        try {
            BillingClient.completeNextPurchaseForTest()
            AppConfig.billingManager!!.buyInApp(cast.activity, "lifetime_removeads")
            cast.advance(500)
            assertTrue(AppConfig.isPremium)
            cast.startStream()
            cast.advance(11 * 60_000L)
            cast.settle()
            assertTrue(cast.streaming)
        } finally {
            cast.close()
        }
    }
}
