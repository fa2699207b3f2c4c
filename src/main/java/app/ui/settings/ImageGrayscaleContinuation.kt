package app.ui.settings

/**
 * Stores the check box's current state as the grayscale setting.
 */
private suspend fun ImageFragment.imageGrayscaleContinuation() {
    getSettings().setImageGrayscale(binding.grayscaleCheckBox.isChecked)

}
