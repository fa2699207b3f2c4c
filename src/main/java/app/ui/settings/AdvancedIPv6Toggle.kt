/*
 * Saves the IPv6 checkbox state into the settings resolved from the advanced fragment.
 */
package app.ui.settings

class AdvancedIPv6Toggle(private val fragment: AdvancedFragment) {

    suspend fun save() {
        val isIPv6 = fragment.binding.enableIpv6CheckBox.isChecked
        AdvancedFragment.resolveSettings(fragment).setEnableIPv6(isIPv6)
    }
}
