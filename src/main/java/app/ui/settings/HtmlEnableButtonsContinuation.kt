/*
 * Saves the enable-buttons checkbox's current checked state to settings.
 */
package app.ui.settings

internal suspend fun InterfaceFragment.htmlEnableButtonsContinuation() {
    settings.setHtmlEnableButtons(binding.enableButtonsCheckBox.isChecked)

}
