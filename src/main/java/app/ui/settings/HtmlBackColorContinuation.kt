/*
 * Saves the given integer as the HTML background color setting.
 */
package app.ui.settings

internal suspend fun InterfaceFragment.htmlBackColorContinuation(it: Int) {
    settings.setHtmlBackColor(it)

}
