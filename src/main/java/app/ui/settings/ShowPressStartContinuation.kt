package app.ui.settings

/**
 * Stores the check box's current state as the show-press-start setting.
 */
private suspend fun InterfaceFragment.showPressStartContinuation() {
    getSettings().setHtmlShowPressStart(binding.showPressStartCheckBox.isChecked)

}
