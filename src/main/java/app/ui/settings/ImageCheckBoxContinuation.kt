/*
 * Sets the VR mode checkbox to whatever isImageFeatureEnabled() returns.
 */
package app.ui.settings

internal suspend fun ImageFragment.imageCheckBoxContinuation() {
    with(binding.vrModeCheckBox) {
        isChecked = isImageFeatureEnabled()
    }

}
