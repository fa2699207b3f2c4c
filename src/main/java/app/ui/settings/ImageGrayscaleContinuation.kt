/*
 * Saves the grayscale checkbox's checked state as the image grayscale setting.
 */
package app.ui.settings

internal suspend fun ImageFragment.imageGrayscaleContinuation() {
    settings.setImageGrayscale(binding.grayscaleCheckBox.isChecked)

}
