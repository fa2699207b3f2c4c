package app.ui.settings

import kotlinx.coroutines.flow.first

private suspend fun InterfaceFragment.initStopOnSleep() {
    val stopOnSleepBox = binding.cbStopOnSleep
    // Reads only the first emitted value, so later setting changes do not update the box.
    stopOnSleepBox.isChecked = appSettings.value.stopOnSleepFlow.first()
}
