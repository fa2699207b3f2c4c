package app.ui.settings

import kotlinx.coroutines.flow.first

private suspend fun AdvancedFragment.initIPv6() {
    val enableIPv6Box = binding.cbEnableIPv6
    // Reads only the first emitted value, so later setting changes do not update the box.
    enableIPv6Box.isChecked = resolveSettings().enableIPv6Flow.first()
}
