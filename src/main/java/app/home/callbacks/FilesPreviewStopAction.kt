/*
 * Closes the current launch session when there is one and a media player exists, then navigates
 * up. The device stays connected.
 */
package app.home.callbacks

import app.ui.UiUtils
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment

class FilesPreviewStopAction(
    private val fragment: FilesPreviewFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.launchSession?.let {
            fragment.mediaPlayer?.closeMedia(it, null)
        }
        UiUtils.findNavControllerOrNull(fragment)?.navigateUp()
    }
}
