/*
 * Saves the Wi-Fi-only checkbox state into the settings resolved from the advanced fragment.
 */
package app.ui.settings

class AdvancedWifiOnlyToggle(private val fragment: AdvancedFragment) {

    suspend fun save() {
        val isWifiOnly = fragment.binding.useWifiOnlyCheckBox.isChecked
        AdvancedFragment.resolveSettings(fragment).setUseWiFiOnly(isWifiOnly)
    }
}
