/*
 * Handles load events for the home-screen native ad and works only through NativeAdManager's
 * shared companion state, not the ad object it is given. Both outcomes clear homeLoading, so a
 * later loadHomeAd call can request again. On success it makes the stored home containers visible
 * on any screen, but it renders homeLoadedAd through populateAd only while currentScreen is
 * "Home".
 */
package ads.interstitial

import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class HomeAdListener(
    val manager: NativeAdManager
)
    : AdListener() {
        /**
         * Passed to populateAd, where 61 selects the admob_native_7b layout.
         */
        val adRequestCode = 61

        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.i(
                manager.logTag,
                "Home Native AD: Failed to Load with error: code: ${adError.code}, message: ${adError.message}"
            )
            NativeAdManager.homeLoading = false
            if (NativeAdManager.currentScreen == "Home")
                NativeAdManager.homeContainer?.visibility = View.GONE
        }

        override fun onAdLoaded() {
            Log.i(manager.logTag, "Home Native AD: Loaded")
            NativeAdManager.homeLoading = false
            val nativeAd = NativeAdManager.homeLoadedAd
            NativeAdManager.homeContainer?.visibility = View.VISIBLE
            NativeAdManager.homeAdContainer?.visibility = View.VISIBLE
            if (NativeAdManager.homeAdContainer != null && NativeAdManager.currentScreen == "Home")
                manager.populateAd(nativeAd, NativeAdManager.homeContainer, NativeAdManager.homeAdContainer, adRequestCode)
        }

        override fun onAdImpression() {
            Log.i(manager.logTag, "Home Native AD: onAdImpression: ")
        }
    }
