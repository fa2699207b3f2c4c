/*
 * Sets the IPv6 checkbox from the first stored value of the IPv6 setting.
 */
package app.ui.settings

import kotlinx.coroutines.flow.first

internal suspend fun AdvancedFragment.initIPv6() {
    val enableIPv6Box = binding.enableIpv6CheckBox
    enableIPv6Box.isChecked = settings.enableIPv6Flow.first()
}
