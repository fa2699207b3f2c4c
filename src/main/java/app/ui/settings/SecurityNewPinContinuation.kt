package app.ui.settings

import app.ui.UiUtils

/**
 * Saves the new-PIN-on-app-start box; the set-PIN row is usable only while isPinDisabled() holds.
 */
internal suspend fun SecurityFragment.saveNewPinOnAppStart() {
    settings.setNewPinOnAppStart(binding.newPinOnAppStartCheckBox.isChecked)
    UiUtils.setEnabledRecursive(binding.setPinLayout, isPinDisabled())
}
