/*
 * Shows the current enable-localhost setting once, without observing later changes.
 */
package app.ui.settings

import app.ui.UiUtils
import kotlinx.coroutines.flow.first

internal class AdvancedLocalHostBinder(
    private val fragment: AdvancedFragment,
) {
    suspend fun bind() {
        val binding = fragment.binding
        val value = fragment.settings.enableLocalHostFlow.first()
        binding.enableLocalhostCheckBox.isChecked = value
        // Reads the checkbox back, so the localhost-only layout's enabled state follows the value
        // just set.
        UiUtils.setEnabledRecursive(binding.localhostOnlyLayout, binding.enableLocalhostCheckBox.isChecked)
    }
}
