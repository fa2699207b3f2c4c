/*
 * Sets the slow-connection notification checkbox from the current setting, read once and not
 * observed afterwards.
 */
package app.ui.settings

import kotlinx.coroutines.flow.first

internal class InterfaceSlowConnectionBinder(
    private val fragment: InterfaceFragment,
) {
    suspend fun bind() {
        val binding = fragment.binding
        binding.notifySlowConnectionsCheckBox.isChecked = fragment.settings.notifySlowConnectionsFlow.first()
    }
}
