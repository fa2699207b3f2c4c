/*
 * Sets the auto start/stop checkbox from the app settings' current value, read once and not
 * observed.
 */
package app.ui.settings

import kotlinx.coroutines.flow.first

internal class InterfaceAutoStartBinder(
    private val fragment: InterfaceFragment,
) {
    suspend fun bind() {
        val binding = fragment.binding
        binding.autoStartStopCheckBox.isChecked = fragment.appSettings.autoStartStopFlow.first()
    }
}
