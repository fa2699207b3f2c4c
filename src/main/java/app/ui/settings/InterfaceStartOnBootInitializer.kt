package app.ui.settings

import kotlinx.coroutines.flow.first

private suspend fun InterfaceFragment.initStartOnBoot() {
    val startOnBootBox = binding.cbStartOnBoot
    // Reads only the first emitted value, so later setting changes do not update the box.
    startOnBootBox.isChecked = appSettings.value.startOnBootFlow.first()
}
