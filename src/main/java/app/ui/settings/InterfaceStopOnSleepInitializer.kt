/*
 * Sets the stop-on-sleep checkbox from the first value of the stored stop-on-sleep setting.
 */
package app.ui.settings

import kotlinx.coroutines.flow.first

internal suspend fun InterfaceFragment.initStopOnSleep() {
    val stopOnSleepBox = binding.stopOnSleepCheckBox
    stopOnSleepBox.isChecked = appSettings.stopOnSleepFlow.first()
}
