/*
 * Saves the show-press-start checkbox's checked state to the HTML settings.
 */
package app.ui.settings

internal suspend fun InterfaceFragment.showPressStartContinuation() {
    settings.setHtmlShowPressStart(binding.showPressStartCheckBox.isChecked)

}
