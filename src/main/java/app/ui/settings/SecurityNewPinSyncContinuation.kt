package app.ui.settings

import app.ui.UiUtils
import kotlinx.coroutines.flow.first

/**
 * Loads the stored new-PIN-on-app-start state into its checkbox, then enables
 * the set-PIN section according to [isPinDisabled].
 */
internal suspend fun SecurityFragment.syncNewPinOnAppStart() {
    val checkBox = binding.newPinOnAppStartCheckBox
    val value = settings.newPinOnAppStartFlow.first()
    checkBox.isChecked = value
    // Set-PIN is re-evaluated here because it follows isPinDisabled() rather than this checkbox
    // alone.
    UiUtils.setEnabledRecursive(binding.setPinLayout, isPinDisabled())
}
