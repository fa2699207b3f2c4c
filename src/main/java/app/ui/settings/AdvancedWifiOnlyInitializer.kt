/*
 * Loads the stored Wi-Fi-only value into its checkbox, then disables that checkbox when localhost
 * is enabled and localhost-only is also set.
 */
package app.ui.settings

import app.ui.UiUtils
import kotlinx.coroutines.flow.first

internal suspend fun AdvancedFragment.initWifiOnly() {
    binding.useWifiOnlyCheckBox.isChecked = settings.useWiFiOnlyFlow.first()

    val enableLocalHost = settings.enableLocalHostFlow.first()
    val localHostOnly = settings.localHostOnlyFlow.first()

    UiUtils.setEnabledRecursive(binding.useWifiOnlyCheckBox, !(enableLocalHost && localHostOnly))
}
