/*
 * Ends casting from the image preview. It closes the player's launch session, clears the player,
 * and disconnects and forgets the connected device. It then navigates up when a nav controller
 * exists.
 */
package app.home.callbacks

import app.ui.UiUtils
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.ImagePreviewFragment

class ImagePreviewDisconnectAction(
    private val fragment: ImagePreviewFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.mediaPlayer?.closeMedia(fragment.launchSession, null)
        fragment.mediaPlayer = null

        fragment.viewModel.connectedDevice?.disconnect()

        fragment.viewModel.connectedDevice = null
        UiUtils.findNavControllerOrNull(fragment)?.navigateUp()
    }
}
