package callbacks

import com.google.android.gms.ads.nativead.NativeAd

/** A native-ad callback for screens that need nothing done once the ad has loaded. */
class AdLoadCallback private constructor() : (NativeAd?) -> Unit {
    override fun invoke(ad: NativeAd?) {}

    companion object {
        @JvmField
        val DEFAULT = AdLoadCallback()
    }
}
