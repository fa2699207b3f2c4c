/*
 * Toggles image crop: if crop is stored as on, it is turned off; otherwise the click is logged and
 * the crop sheet opens once the view lifecycle is started.
 */
package app.ui.settings

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first

internal suspend fun ImageFragment.imageCropContinuation() {
    val imageCrop = settings.imageCropFlow.first()
    if (imageCrop) {
        settings.setImageCrop(false)
    } else {
        logEvent("browser_image_crop_click")

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            cropImageSheet()
        }
    }

}
