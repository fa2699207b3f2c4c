package app.ui.settings

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first

/**
 * Turns cropping off if it is on; otherwise the crop sheet is opened.
 */
private suspend fun ImageFragment.imageCropContinuation() {
    val imageCrop = getSettings().imageCropFlow.first()
    if (imageCrop) {
        getSettings().setImageCrop(false)
    } else {
        logEvent("browser_image_crop_click")

        // The sheet is not opened until the fragment's view reaches the started state.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            imageCropSheetContinuation()
        }
    }

}
