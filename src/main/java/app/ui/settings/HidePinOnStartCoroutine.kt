/*
 * Copies the hide-PIN-on-start checkbox state into the fragment's settings.
 */
package app.ui.settings

class HidePinOnStartCoroutine(private val fragment: SecurityFragment) {
    suspend operator fun invoke() {
        fragment.settings.setHidePinOnStart(fragment.binding.hidePinOnStartCheckBox.isChecked)
    }
}
