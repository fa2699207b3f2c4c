/*
 * Sets the start-on-boot checkbox from the first value of the stored start-on-boot setting.
 */
package app.ui.settings

import kotlinx.coroutines.flow.first

internal suspend fun InterfaceFragment.initStartOnBoot() {
    val startOnBootBox = binding.startOnBootCheckBox
    startOnBootBox.isChecked = appSettings.startOnBootFlow.first()
}
