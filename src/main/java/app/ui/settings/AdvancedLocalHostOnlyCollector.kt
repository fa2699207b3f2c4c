/*
 * Saves the localhost-only checkbox state first, then enables the Wi-Fi-only layout unless
 * localhost is enabled and localhost-only is checked.
 */
package app.ui.settings

import app.ui.UiUtils
import kotlinx.coroutines.flow.first

internal suspend fun AdvancedFragment.collectLocalHostOnly() {
    val localHostOnly = binding.localhostOnlyCheckBox.isChecked

    settings.setLocalHostOnly(localHostOnly)

    val enableLocalHost = settings.enableLocalHostFlow.first()

    UiUtils.setEnabledRecursive(binding.useWifiOnlyLayout, !(enableLocalHost && localHostOnly))
}
