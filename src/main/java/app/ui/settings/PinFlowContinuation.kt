package app.ui.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Each pinFlow value overwrites the text field until the scope is cancelled.
 */
private fun SecurityFragment.pinFlowContinuation(scope: CoroutineScope) {
    getSettings().pinFlow.onEach {
            binding.pinText.setText(it)

    }.launchIn(scope)

}
