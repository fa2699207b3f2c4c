/*
 * Sets the grayscale check box from the first value of the stored grayscale setting.
 */
package app.ui.settings

import kotlinx.coroutines.flow.first

suspend fun ImageGrayscaleSync(fragment: ImageFragment) {
    fragment.binding.grayscaleCheckBox.isChecked = fragment.settings.imageGrayscaleFlow.first()
}
