/*
 * Adapts a Boolean callback into a no-argument action that always reports true.
 */
package ads.interstitial

class RewardGrantCallback(private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        callback(true)
    }
}
