package app.callbacks

import ads.interstitial.NativeAdManager
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Keeps the loaded exit-sheet native ad, so ExitNativeAdListener can show it.
 */
object DefaultExitCallback {
    val callback = NativeAd.OnNativeAdLoadedListener { ad -> NativeAdManager.exitAd = ad }
}
