/*
 * Saves the auto-change-PIN checkbox, then enables or disables the PIN layout by isPinDisabled().
 */
package app.ui.settings

import app.ui.UiUtils

internal suspend fun SecurityFragment.setPinDatastore() {
    settings.setAutoChangePin(binding.autoChangePinCheckBox.isChecked)
    UiUtils.setEnabledRecursive(binding.setPinLayout, isPinDisabled())
}
