/*
 * Sets the auto-change-PIN checkbox from autoChangePinFlow's first value, then enables
 * setPinLayout recursively according to isPinDisabled().
 */
package app.ui.settings

import app.ui.UiUtils
import kotlinx.coroutines.flow.first

internal suspend fun SecurityFragment.autoChangePinContinuation() {
    binding.autoChangePinCheckBox.isChecked = settings.autoChangePinFlow.first()
    UiUtils.setEnabledRecursive(binding.setPinLayout, isPinDisabled())

}
