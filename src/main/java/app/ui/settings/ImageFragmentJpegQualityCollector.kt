/*
 * Writes every emitted JPEG quality into the value text field, for as long as the given scope
 * stays active.
 */
package app.ui.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun ImageFragment.collectJpegQuality(scope: CoroutineScope) {
    settings.jpegQualityFlow.onEach { quality ->
        binding.jpegQualityValue.setText("$quality")
    }.launchIn(scope)
}
