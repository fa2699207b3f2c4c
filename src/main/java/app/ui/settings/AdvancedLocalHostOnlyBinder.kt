/*
 * Loads the localhost-only setting into its checkbox once and enables its layout from the separate
 * enable-localhost setting.
 */
package app.ui.settings

import app.ui.UiUtils
import kotlinx.coroutines.flow.first

internal class AdvancedLocalHostOnlyBinder(
    private val fragment: AdvancedFragment,
) {
    suspend fun bind() {
        val binding = fragment.binding
        binding.localhostOnlyCheckBox.isChecked = fragment.settings.localHostOnlyFlow.first()
        // Both flows are read once, so later setting changes don't update this screen.
        val enableLocalHost = fragment.settings.enableLocalHostFlow.first()
        UiUtils.setEnabledRecursive(binding.localhostOnlyLayout, enableLocalHost)
    }
}
