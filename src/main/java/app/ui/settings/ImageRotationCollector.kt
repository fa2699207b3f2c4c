/*
 * Shows the rotation setting as formatted text, collecting in the given scope and rewriting the
 * label each time the flow emits.
 */
package app.ui.settings

import telrivik.screenmirroring.miracast.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ImageRotationCollector(private val scope: CoroutineScope, private val fragment: ImageFragment) {

    fun start() {
        scope.launch {
            // Each degrees value becomes the argument of the pref_rotate_value format string.
            ImageFragment.resolveSettings(fragment).rotationFlow.collect { degrees ->
                fragment.binding.rotateValueText.text = fragment.getString(R.string.pref_rotate_value, degrees)
            }
        }
    }
}
