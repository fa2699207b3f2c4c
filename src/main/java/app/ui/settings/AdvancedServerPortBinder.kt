package app.ui.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AdvancedServerPortBinder(
    private val fragment: AdvancedFragment,
) {
    // Keeps the port field in sync with the setting for as long as the scope lives
    fun bind(scope: CoroutineScope) {
        fragment.settings.serverPortFlow.onEach { port ->
            val binding = fragment.binding
            // Rewrites the field on every emission, replacing whatever text the user is typing.
            binding.serverPortValue.setText(port.toString())
        }.launchIn(scope)
    }
}
