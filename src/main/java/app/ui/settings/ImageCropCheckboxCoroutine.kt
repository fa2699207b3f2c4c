/*
 * Sets the crop switch to the first value read from imageCropFlow.
 */
package app.ui.settings

import kotlinx.coroutines.flow.first

class ImageCropCheckboxCoroutine(val fragment: ImageFragment) {
    suspend operator fun invoke() {
        fragment.binding.imageCropSwitch.isChecked = fragment.settings.imageCropFlow.first()
    }
}
