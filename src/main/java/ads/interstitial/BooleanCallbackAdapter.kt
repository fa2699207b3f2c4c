/*
 * Wraps a Boolean callback as a no-argument function that always passes true.
 */
package ads.interstitial

class BooleanCallbackAdapter(val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        callback(true)
    }
}
