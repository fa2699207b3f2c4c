package app.ui.settings

/**
 * Stores the check box's current state as the HTML buttons setting.
 */
private suspend fun InterfaceFragment.htmlEnableButtonsContinuation() {
    getSettings().setHtmlEnableButtons(binding.enableButtonsCheckBox.isChecked)

}
