package app.ui.settings

import kotlinx.coroutines.flow.first

private suspend fun InterfaceFragment.initKeepAwake() {
    val keepAwakeBox = binding.cbKeepAwake
    // Reads only the first emitted value, so later setting changes do not update the box.
    keepAwakeBox.isChecked = appSettings.value.keepAwakeFlow.first()
}
