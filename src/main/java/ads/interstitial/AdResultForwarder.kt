package ads.interstitial

import aa.b_2

/**
 * Bridge to forward the ad from the ad manager to a typed callback.
 */
internal class AdResultForwarder(
    private val callback: (b_2) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Unchecked cast: a null or non-b_2 argument throws here.
        callback(p1 as b_2)
    }
}
