package ads.interstitial

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Second bridge to forward the ad from the ad manager to a typed callback.
 */
internal class AdResultForwarderAlt(
    private val callback: (NativeAd?) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A failed load hands on null; any other non-NativeAd argument throws here.
        callback(p1 as NativeAd?)
    }
}
