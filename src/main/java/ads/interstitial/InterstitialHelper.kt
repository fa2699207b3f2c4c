package ads.interstitial

import ads.AdUnitIds
import ad.LoadingDialog
import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.core.ads.AppOpenManager
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import config.AppConfig
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkUtils

/**
 * Interstitial Helper
 *
 * Singleton that manages interstitial ad lifecycle:
 * - Loading state management
 * - Ad preloading and caching
 * - Capping-aware show logic with loading dialog
 * - Full-screen content callbacks (dismiss/show failure/impression)
 */
object InterstitialHelper {

    /**
     * Cached ad; while it is non-null, loadInterstitial returns at once. It is cleared on
     * impression so the next load can run.
     */
    @JvmField
    var interstitialAd: InterstitialAd? = null
    /**
     * 0 means nothing was dismissed yet, so secondsSince is very large and the spacing check
     * passes.
     */
    @JvmField
    var lastDismissTime = 0L
    val minSecondsBetweenAds = AdUnitIds.cappingTime
    /**
     * Blocks a second request while one is in flight. Both load callbacks reset it.
     */
    var isLoading = false

    /**
     * This object only ever sets it to true, so observers see only the first successful load.
     */
    val adLoadedState = MutableLiveData(false)

    /**
     * Pre-loads an interstitial ad for later display.
     *
     * The ad is stored internally and can be shown later using
     * [showAndLoadInterstitialWithLoading] or [showAndLoadInterstitialWithLoadingWithoutCapping].
     *
     * Nothing is loaded if an ad is already cached, the user is premium,
     * a load is in progress or the network is unavailable.
     *
     * @param activity The activity context for ad loading
     * @param adUnitId The AdMob ad unit ID for the interstitial
     */
    fun loadInterstitial(
        activity: Activity,
        adUnitId: String,
    ) {
        Log.d("interstitial_ad_log", interstitialAd.toString())
        // A cached ad wins over every other check, so the log above runs even for premium users.
        if (interstitialAd != null) return

        if (AppConfig.isPremium) return

        if (isLoading || !NetworkUtils.isNetworkAvailable(activity)) return

        isLoading = true
        Log.d("interstitial_ad_log", "Ad load called. $adUnitId")

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(activity, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(
                    "interstitial_ad_log",
                    "Error is $adUnitId ${adError.message} | Error Code : ${adError.code}"
                )
                interstitialAd = null
                isLoading = false
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                Log.d("interstitial_ad_log", "Ad was loaded. $adUnitId")
                interstitialAd = ad
                isLoading = false
                // Written only on the first load, so later loads do not re-notify observers.
                if (adLoadedState.value == false) {
                    adLoadedState.value = true
                }
            }
        })
    }

    /**
     * Shows the pre-loaded interstitial, then loads the next one.
     *
     * Before showing, checks the network, the time since the last interstitial and
     * since the last app open ad, premium status and the activity state.
     * If no ad is available, a new one is loaded.
     * Callback signals:
     * - canGoBack(true) = ad impression recorded
     * - canGoBack(false) = ad skipped or failed to show
     * - adDissmissed() = ad skipped, closed or failed to show
     *
     * @param activity The activity context for showing the ad
     * @param canGoBack Callback telling whether the ad was shown
     * @param adDissmissed Callback when the ad is skipped or closed
     */
    fun showAndLoadInterstitialWithLoading(
        activity: Activity,
        canGoBack: (Boolean) -> Unit,
        adDissmissed: () -> Unit,
    ) {
        // With nothing cached, a load starts for next time and the caller continues at once as
        // skipped.
        if (interstitialAd == null) {
            dismissLoadingDialog(activity)
            loadInterstitial(activity, activity.getString(R.string.interstitial_all_app))
            canGoBack(false)
            adDissmissed()
            return
        }

        // The boundaries count as too soon. If minSecondsBetweenAds were 30, a dismissal 30 s ago
        // skips and 31 s ago shows. The same rule applies to 10 s after an app open resume.
        if (!NetworkUtils.isNetworkAvailable(activity) || secondsSince(lastDismissTime) <= minSecondsBetweenAds
            || secondsSince(AppOpenManager.lastResumeTime) <= 10 || AppConfig.isPremium
            || activity.isFinishing || activity.isDestroyed || AppOpenManager.isAdShowing
        ) {
            dismissLoadingDialog(activity)
            canGoBack(false)
            adDissmissed()
            return
        }

        // Cleared again in onAdDismissedFullScreenContent.
        AppOpenManager.isAdSuppressed = true

// Show loading dialog manually
        LoadingDialog.show(activity)

        // The 1 s delay keeps the dialog visible before the ad. UI work then switches back to
        // Main.
        CoroutineScope(Dispatchers.IO).launch {
            delay(1000) // show dialog delay

            withContext(Dispatchers.Main) {
                // The ad may have been cleared during the delay. Then nothing is shown, the
                // dialog is dismissed and the caller goes on as after a skip.
                interstitialAd?.apply {

                    fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            dismissLoadingDialog(activity)
                            AppOpenManager.isAdSuppressed = false
                            // Starts the spacing window checked above.
                            lastDismissTime = Calendar.getInstance().timeInMillis
                            Log.d("interstitial_ad_log", "onAdDismissedFullScreenContent: ")
                            loadInterstitial(
                                activity,
                                activity.getString(R.string.interstitial_all_app)
                            ) // preload next
                            adDissmissed() // call dismiss callback
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.d(
                                "interstitial_ad_log",
                                "onAdFailedToShowFullScreenContent: ${adError.message}"
                            )
                            interstitialAd = null
                            dismissLoadingDialog(activity)
                            AppOpenManager.isAdSuppressed = false
                            canGoBack(false)
                            adDissmissed()
                        }

                        override fun onAdImpression() {
                            Log.d("interstitial_ad_log", "onAdImpression: ")
                            // Cleared on impression, so loadInterstitial after dismissal is not
                            // blocked by the spent ad.
                            interstitialAd = null
                            dismissLoadingDialog(activity)
                            canGoBack(true)
                        }
                    }

                    // Not shown while an app open ad is up or MainActivity is paused; then the
                    // caller goes on as after a skip.
                    if (!AppOpenManager.isAdShowing && !MainActivity.isPaused) {
                        show(activity)
                    } else skipped(canGoBack, adDissmissed)
                } ?: skipped(canGoBack, adDissmissed)

                // Runs right after show() is called, whether or not the ad was shown.
                dismissLoadingDialog(activity)
            }
        }
    }

    /**
     * Shows the pre-loaded interstitial, then loads the next one.
     *
     * This is an alternative version that does NOT check the time since the last
     * interstitial was dismissed before showing the ad. If no ad is
     * available, it falls back to loading a new one.
     *
     * Callback signals:
     * - canGoBack(true) = ad impression recorded
     * - canGoBack(false) = ad skipped or failed to show
     * - adDissmissed() = ad skipped, closed or failed to show
     *
     * @param activity The activity context for showing the ad
     * @param canGoBack Callback telling whether the ad was shown
     * @param adDissmissed Callback when the ad is skipped, closed or failed to show
     */
    fun showAndLoadInterstitialWithLoadingWithoutCapping(
        activity: Activity,
        canGoBack: (Boolean) -> Unit,
        adDissmissed: () -> Unit,
    ) {
        if (interstitialAd == null) {
            dismissLoadingDialog(activity)
            loadInterstitial(activity, activity.getString(R.string.interstitial_all_app))
            canGoBack(false)
            adDissmissed()
            return
        }

        // Same gates as the capped version minus interstitial spacing. Dismissal still sets
        // lastDismissTime, so capped calls afterwards respect it.
        if (!NetworkUtils.isNetworkAvailable(activity) || secondsSince(AppOpenManager.lastResumeTime) <= 10
            || AppConfig.isPremium || activity.isFinishing || activity.isDestroyed || AppOpenManager.isAdShowing
        ) {
            dismissLoadingDialog(activity)
            canGoBack(false)
            adDissmissed()
            return
        }

        AppOpenManager.isAdSuppressed = true

        LoadingDialog.show(activity)

        CoroutineScope(Dispatchers.IO).launch {
            delay(1000)

            withContext(Dispatchers.Main) {
                interstitialAd?.apply {

                    fullScreenContentCallback = object : FullScreenContentCallback() {

                        override fun onAdDismissedFullScreenContent() {
                            dismissLoadingDialog(activity)
                            AppOpenManager.isAdSuppressed = false
                            lastDismissTime = Calendar.getInstance().timeInMillis
                            Log.d("interstitial_ad_log", "onAdDismissedFullScreenContent: ")
                            loadInterstitial(
                                activity,
                                activity.getString(R.string.interstitial_all_app)
                            )
                            adDissmissed()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.d(
                                "interstitial_ad_log",
                                "onAdFailedToShowFullScreenContent: ${adError.message}",
                            )
                            interstitialAd = null
                            dismissLoadingDialog(activity)
                            AppOpenManager.isAdSuppressed = false
                            // Reports the failure as a skip so the caller can continue.
                            canGoBack(false)
                            adDissmissed()
                        }

                        override fun onAdImpression() {
                            Log.d("interstitial_ad_log", "onAdImpression: ")
                            interstitialAd = null
                            dismissLoadingDialog(activity)
                            canGoBack(true)
                        }
                    }

                    if (!AppOpenManager.isAdShowing && !MainActivity.isPaused) {
                        show(activity)
                    } else skipped(canGoBack, adDissmissed)
                } ?: skipped(canGoBack, adDissmissed)

                dismissLoadingDialog(activity)
            }
        }
    }

    /** An ad that was not shown after all: the app-open ad may show again and the caller goes on. */
    private fun skipped(canGoBack: (Boolean) -> Unit, adDissmissed: () -> Unit) {
        AppOpenManager.isAdSuppressed = false
        canGoBack(false)
        adDissmissed()
    }

    /**
     * Calculates seconds elapsed since the given timestamp.
     *
     * @param timestampMillis Unix timestamp in milliseconds
     * @return Seconds since the timestamp
     */
    fun secondsSince(timestampMillis: Long): Int {
        val current = Calendar.getInstance().timeInMillis
        // Truncates toward zero: a 2,999 ms difference gives 2. A timestamp of 0 gives the current
        // epoch seconds, which fit in Int. A future timestamp gives a negative value, which the
        // callers treat as too soon.
        return TimeUnit.MILLISECONDS.toSeconds(current - timestampMillis).toInt()
    }

    /**
     * Dismisses the shared loading dialog while the activity is alive and clears it.
     */
    private fun dismissLoadingDialog(activity: Activity) {
        try {
            // Dismiss is attempted only while the activity window exists. The reference is cleared
            // either way.
            if (!activity.isFinishing && !activity.isDestroyed) {
                LoadingDialog.dialog?.dismiss()
            }
            LoadingDialog.dialog = null
        } catch (e: IllegalArgumentException) {
            // dialog was no longer attached to a window
        }
    }
}
