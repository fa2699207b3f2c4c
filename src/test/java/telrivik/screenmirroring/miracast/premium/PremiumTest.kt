/*
 * Checks the premium flag and the ads around it by driving the real screens under Robolectric.
 * Each test launches home through AppRunner, advances the main looper with idle, and then reads
 * AppConfig.isPremium, view visibility or AppOpenManager.lastResumeTime. The purchase test runs a
 * BrowserCast stream. Both the billing purchases and the premium flag outlive a single test in
 * this JVM, so tearDown resets them after every test.
 */
package telrivik.screenmirroring.miracast.premium

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import config.AppConfig
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.AppRunner.Companion.find
import telrivik.screenmirroring.miracast.browser.BrowserCast
import telrivik.screenmirroring.miracast.core.ads.AppOpenManager
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

/** The ads, and the one premium flag: off until a test-set purchase, then no pro icon, no ads, no time limit. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    /**
     * Runs after every test, whether it passes or fails, so that a purchase queued or completed
     * here cannot make the next test's launch start as premium.
     */
    @After
    fun tearDown() {
        BillingClient.clearPurchasesForTest()
        // The flag is cleared as well as the purchases because some tests set it directly rather
        // than through billing.
        AppConfig.isPremium = false
    }

    /**
     * Runs every main-looper task due within ms of simulated time. The 600 ms default lets a
     * click's navigation or dialog settle before the next assertion.
     */
    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun theProIconOpensTheOffersAndOnlyATestSetPurchaseMakesPremium() {
        val activity = AppRunner.launchHome() as FragmentActivity
        assertEquals("homeFragment", AppRunner.destination(activity))
        assertFalse(AppConfig.isPremium)
        // Finds the offers dialog by its "DIALOG" tag. The nullable cast yields null when no such
        // dialog has been added.
        fun dialog() = activity.supportFragmentManager.findFragmentByTag("DIALOG") as DialogFragment?
        dialog()?.let { find(activity, "iv_cancel_for_premium").performClick(); idle() }
        assertTrue(dialog()?.dialog?.isShowing != true)

        find(activity, "icProVersion").performClick(); idle()
        assertTrue(dialog()!!.dialog!!.isShowing)
        assertEquals(3, (find(activity, "cards_view_pager") as ViewPager2).adapter!!.itemCount)
        // No test purchase is queued yet, so this click must leave the flag off and the dialog
        // open.
        find(activity, "btn_purchase").performClick(); idle()
        assertFalse(AppConfig.isPremium)
        assertTrue(dialog()!!.dialog!!.isShowing)

        // A purchase is now queued to complete, so the next click turns the flag on. The
        // assertions that follow check that the dialog closes and that the pro icon, the ad
        // container and the premium row in settings are hidden.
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
    fun nativeAdsBindOnHomeSettingsLanguageAndTheExitSheetAndTheBannerLoads() {
        AppRunner.online() // as the ads ask
        val activity = AppRunner.launchHome(premiumDialog = false) as MainActivity
        idle()
        // Returns the native container only when its first child is a NativeAdView. A null result
        // therefore means no native ad is bound on the current screen.
        fun ad() = (find(activity, "admob_native_container") as ViewGroup).takeIf { it.getChildAt(0) is NativeAdView }
        val home = ad()!!
        assertEquals("Ad", (find(activity, "ad_headline") as TextView).text)
        // The banner counts as loaded when the container's first child is an AdView that has
        // content inside it.
        assertTrue((find(activity, "ad_view_container") as ViewGroup).getChildAt(0).let { it is AdView && it.childCount > 0 })
        find(activity, "btnSettings").performClick(); idle()
        assertEquals("appSettingsFragment", AppRunner.destination(activity))
        assertNotNull(ad())
        find(activity, "frag_app_language").performClick(); idle()
        assertEquals("lanuageFragment", AppRunner.destination(activity))
        assertNotNull(ad())
        // Pops back to home, and a back press there opens the exit sheet. That sheet's native ad
        // must be a different view from home's and must share a root with btnExit.
        activity.navController!!.popBackStack(telrivik.screenmirroring.miracast.R.id.homeFragment, false); idle()
        AppRunner.pressBack(activity); idle()
        val exit = ad()!!
        assertTrue(exit !== home && exit.rootView === find(activity, "btnExit").rootView)
    }

    @Test
    fun theAppOpenAdShowsOnAReturnToTheForegroundButNotWhenPremiumNorWithin10sOfTheLast() {
        // Android starts the manifest's providers (here androidx.startup's, which starts ProcessLifecycleOwner)
        // with the process; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        AppRunner.launchHome(premiumDialog = false)
        // Leaving and then restarting and resuming the same controller acts as a return to the
        // foreground, which is the event the app-open ad reacts to.
        fun leaveAndReturn() {
            AppRunner.leave()
            AppRunner.controller.restart().resume(); idle()
        }
        AppConfig.isPremium = true
        leaveAndReturn()
        // With premium on, no app-open ad is shown, so lastResumeTime stays 0.
        assertEquals(0L, AppOpenManager.lastResumeTime)
        AppConfig.isPremium = false
        leaveAndReturn()
        // Its dismissal (at once, by the stand-in) stamps the time the next one is counted from.
        val shown = AppOpenManager.lastResumeTime
        assertTrue(shown > 0)
        // Within 10 s of that, a return shows none (the next ad is loaded by then).
        leaveAndReturn()
        assertEquals(shown, AppOpenManager.lastResumeTime)
    }

    @Test
    fun aPurchaseLiftsTheTenMinuteLimit() {
        val cast = BrowserCast()
        try {
            BillingClient.completeNextPurchaseForTest()
            // The purchase goes straight through the billing manager on the stream's activity,
            // with no offers dialog involved, and is given 500 ms to complete.
            AppConfig.billingManager!!.buyInApp(cast.activity, "lifetime_removeads")
            cast.advance(500)
            assertTrue(AppConfig.isPremium)
            cast.startStream()
            // Eleven minutes of simulated time is past the ten-minute limit, yet the stream must
            // still be running after settle.
            cast.advance(11 * 60_000L)
            cast.settle()
            assertTrue(cast.streaming)
        } finally {
            // Closed in finally so that a failed assertion still releases the stream and its
            // activity.
            cast.close()
        }
    }
}
