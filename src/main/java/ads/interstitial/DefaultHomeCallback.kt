package ads.interstitial

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Keeps the loaded home-screen native ad, so HomeAdListener can show it.
 */
object DefaultHomeCallback {
    val callback = NativeAd.OnNativeAdLoadedListener { ad -> NativeAdManager.homeLoadedAd = ad }
}
