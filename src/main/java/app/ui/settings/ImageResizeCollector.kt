/*
 * Shows the resize factor as formatted text, collecting in the given scope and rewriting the label
 * each time the flow emits.
 */
package app.ui.settings

import telrivik.screenmirroring.miracast.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ImageResizeCollector(private val scope: CoroutineScope, private val fragment: ImageFragment) {

    fun start() {
        scope.launch {
            // Each factor becomes the argument of the pref_resize_value format string.
            ImageFragment.resolveSettings(fragment).resizeFactorFlow.collect { factor ->
                fragment.binding.resizeValueText.text = fragment.getString(R.string.pref_resize_value, factor)
            }
        }
    }
}
