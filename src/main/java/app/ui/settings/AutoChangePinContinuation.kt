package app.ui.settings

import app.ui.UiUtils
import kotlinx.coroutines.flow.first

/**
 * The PIN fields are enabled only while isPinDisabled() returns true.
 */
private suspend fun SecurityFragment.autoChangePinContinuation() {
    binding.autoChangePinCheckBox.isChecked = getSettings().autoChangePinFlow.first()
    UiUtils.setEnabledRecursive(binding.clFragmentSettingsSetPin, isPinDisabled())

}
