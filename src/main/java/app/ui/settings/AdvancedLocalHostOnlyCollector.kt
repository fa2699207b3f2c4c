package app.ui.settings

import app.ui.UiUtils
import kotlinx.coroutines.flow.first

/**
 * Stores the checkbox state first, then shows the Wi-Fi-only group as enabled unless local host is
 * enabled and this box is checked.
 */
private suspend fun AdvancedFragment.collectLocalHostOnly() {
    val localHostOnly = binding.cbFragmentSettingsLocalHostOnly.isChecked

    resolveSettings().setLocalHostOnly(localHostOnly)

    val enableLocalHost = resolveSettings().enableLocalHostFlow.first()

    UiUtils.setEnabledRecursive(binding.clFragmentSettingsUseWifiOnly, !(enableLocalHost && localHostOnly))
}
