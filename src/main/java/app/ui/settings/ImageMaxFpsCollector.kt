/*
 * Shows the max FPS setting in its label, collecting in the given scope and rewriting the text for
 * every value the flow emits.
 */
package app.ui.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ImageMaxFpsCollector(private val scope: CoroutineScope, private val fragment: ImageFragment) {

    fun start() {
        scope.launch {
            ImageFragment.resolveSettings(fragment).maxFPSFlow.collect { fps ->
                fragment.binding.maxFpsValueText.text = fps.toString()
            }
        }
    }
}
