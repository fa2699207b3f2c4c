package app.ui.settings

import app.ui.UiUtils

/**
 * Persists the auto-change switch, then refreshes the PIN layout's children from isPinDisabled.
 */
private suspend fun SecurityFragment.setPinDatastore() {
    getSettings().setAutoChangePin(binding.autoChangePinSwitch.isChecked)
    val clPinLayout = binding.clFragmentSettingsSetPin
    UiUtils.updateChildViews(clPinLayout, isPinDisabled)
}
