package app.ui.settings

import app.ui.UiUtils
import kotlinx.coroutines.flow.first

private suspend fun AdvancedFragment.initWifiOnly() {
    binding.cbFragmentSettingsUseWifiOnly.isChecked = resolveSettings().useWiFiOnlyFlow.first()

    // The Wi-Fi-only box is disabled only when both local-host settings are true.
    val enableLocalHost = resolveSettings().enableLocalHostFlow.first()
    val localHostOnly = resolveSettings().localHostOnlyFlow.first()

    UiUtils.setEnabledRecursive(binding.cbFragmentSettingsUseWifiOnly, !(enableLocalHost && localHostOnly))
}
