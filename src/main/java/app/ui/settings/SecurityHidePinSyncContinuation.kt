package app.ui.settings

import kotlinx.coroutines.flow.first

/**
 * Loads the stored hide-PIN-on-start state into its checkbox.
 */
internal suspend fun SecurityFragment.syncHidePinOnStart() {
    val checkBox = binding.hidePinOnStartCheckBox
    // Only the first value is read, so later changes do not reach the checkbox.
    val value = settings.hidePinOnStartFlow.first()
    checkBox.isChecked = value
}
