/*
 * Handles load events for the language-screen native ad by updating NativeAdManager's shared
 * companion state. Both outcomes clear languageLoading, so loadLanguageAd may request again. A
 * successful load shows the stored language containers and renders languageLoadedAd only while
 * currentScreen is "Language". After an impression it clears languageLoadedAd, so the next
 * loadLanguageAd call requests a fresh ad instead of showing this one again.
 */
package ads.interstitial

import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class LanguageAdListener(
    val manager: NativeAdManager
) : AdListener() {
    val adRequestCode = 61

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.i(
            manager.logTag,
            "Language Native AD: Failed to Load with error: code: ${adError.code}, message: ${adError.message}"
        )
        NativeAdManager.languageLoading = false
        if (NativeAdManager.currentScreen == "Language")
            NativeAdManager.languageContainer?.visibility = View.GONE
    }

    override fun onAdImpression() {
        Log.i(manager.logTag, "Language Native AD: onAdImpression: ")
        NativeAdManager.languageLoadedAd = null
    }

    override fun onAdLoaded() {
        Log.i(manager.logTag, "Language Native AD: Loaded")
        NativeAdManager.languageLoading = false
        val nativeAd = NativeAdManager.languageLoadedAd
        NativeAdManager.languageContainer?.visibility = View.VISIBLE
        NativeAdManager.languageAdContainer?.visibility = View.VISIBLE
        if (NativeAdManager.languageAdContainer != null && NativeAdManager.currentScreen == "Language")
            manager.populateAd(nativeAd, NativeAdManager.languageContainer, NativeAdManager.languageAdContainer, adRequestCode)
    }
}
