package app.callbacks

import ads.interstitial.NativeAdManager
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Keeps the loaded language-screen native ad, so LanguageAdListener can show it.
 */
object DefaultLanguageCallback {
    val callback = NativeAd.OnNativeAdLoadedListener { ad -> NativeAdManager.languageLoadedAd = ad }
}
