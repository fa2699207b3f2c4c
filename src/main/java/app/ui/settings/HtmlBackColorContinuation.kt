package app.ui.settings

/**
 * Stores the colour int exactly as it is passed in.
 */
private suspend fun InterfaceFragment.htmlBackColorContinuation(it: Int) {
    getSettings().setHtmlBackColor(it)

}
