/*
 * Saves the localhost checkbox and then enables or disables the dependent layouts, using the new
 * value and the stored localhost-only flag.
 */
package app.ui.settings

import app.ui.UiUtils
import kotlinx.coroutines.flow.first

class AdvancedLocalHostToggle(private val fragment: AdvancedFragment) {

    suspend fun save() {
        val isLocalHost = fragment.binding.enableLocalhostCheckBox.isChecked
        val mjpegSettings = AdvancedFragment.resolveSettings(fragment)
        mjpegSettings.setEnableLocalHost(isLocalHost)
        // Reads the stored flag once, after the new localhost value has been written.
        val localHostOnly = mjpegSettings.localHostOnlyFlow.first()
        UiUtils.setEnabledRecursive(fragment.binding.localhostOnlyLayout, isLocalHost)
        // Wi-Fi-only stays usable unless localhost is on and localhost-only is set; for example,
        // true and true disables it.
        UiUtils.setEnabledRecursive(fragment.binding.useWifiOnlyLayout, isLocalHost.not() || localHostOnly.not())
    }
}
