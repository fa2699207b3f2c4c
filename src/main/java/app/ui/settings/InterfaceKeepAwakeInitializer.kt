/*
 * Sets the keep-awake checkbox from the first value of the stored keep-awake setting.
 */
package app.ui.settings

import kotlinx.coroutines.flow.first

internal suspend fun InterfaceFragment.initKeepAwake() {
    val keepAwakeBox = binding.keepAwakeCheckBox
    keepAwakeBox.isChecked = appSettings.keepAwakeFlow.first()
}
