/*
 * Copies every pinFlow emission into the PIN text field until the given scope is cancelled.
 */
package app.ui.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun SecurityFragment.pinFlowContinuation(scope: CoroutineScope) {
    settings.pinFlow.onEach {
            binding.setPinValue.setText(it)

    }.launchIn(scope)

}
