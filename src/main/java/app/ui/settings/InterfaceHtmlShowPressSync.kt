/*
 * Sets the show-press-start checkbox from the first value read from the HTML settings flow.
 */
package app.ui.settings

import kotlinx.coroutines.flow.first

class InterfaceHtmlShowPressSync(private val fragment: InterfaceFragment) {
    suspend fun sync() {
        fragment.binding.showPressStartCheckBox.isChecked = fragment.settings.htmlShowPressStartFlow.first()
    }
}
