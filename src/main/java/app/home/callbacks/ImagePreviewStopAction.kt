/*
 * Closes the image preview's launch session when both the session and a media player exist, then
 * navigates up. The device stays connected.
 */
package app.home.callbacks

import app.ui.UiUtils
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.ImagePreviewFragment

class ImagePreviewStopAction(
    private val fragment: ImagePreviewFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.launchSession?.let {
            fragment.mediaPlayer?.closeMedia(it, null)
        }
        UiUtils.findNavControllerOrNull(fragment)?.navigateUp()
    }
}
