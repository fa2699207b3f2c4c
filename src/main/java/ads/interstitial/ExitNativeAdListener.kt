/*
 * Reacts to the exit native ad's load results by updating shared state on NativeAdManager. Success
 * and failure both clear exitLoading. On failure the exit container is hidden, but only on the
 * "Home" screen. On success both containers are shown and the stored exitAd is passed to
 * host.populateAd.
 */
package ads.interstitial

import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Ad listener for the exit dialog's native ad.
 *
 * Handles loading, impression logging, and error states.
 * Populates the exit ad UI when the ad loads successfully.
 */
internal class ExitNativeAdListener(
    private val host: NativeAdManager,
) : AdListener() {

    private val requestCode = 132

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.i(
            host.logTag,
            "Exit Native AD: Failed to Load with error: code: ${error.code}, message: ${error.message}"
        )
        NativeAdManager.exitLoading = false
        if (NativeAdManager.currentScreen == "Home") {
            NativeAdManager.exitContainer?.visibility = View.GONE
        }
    }

    override fun onAdImpression() {
        Log.i(host.logTag, "Exit Native AD: onAdImpression: ")
    }

    override fun onAdLoaded() {
        Log.i(host.logTag, "Exit Native AD: Loaded")
        NativeAdManager.exitLoading = false
        val ad = NativeAdManager.exitAd

        NativeAdManager.exitContainer?.visibility = View.VISIBLE
        NativeAdManager.exitAdContainer?.visibility = View.VISIBLE

        // Both containers become visible on any screen, but the ad is filled in only on "Home" and
        // only when the ad container exists.
        if (NativeAdManager.exitAdContainer != null && NativeAdManager.currentScreen == "Home") {
            host.populateAd(ad, NativeAdManager.exitContainer, NativeAdManager.exitAdContainer, requestCode)
        }
    }
}
