/*
 * Ends casting from the files preview. It closes any open launch session, drops the media player,
 * and disconnects and clears the connected device. It then navigates up if a nav controller is
 * found.
 */
package app.home.callbacks

import android.util.Log
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment
import app.ui.UiUtils

class FilesPreviewDisconnectAction(
    private val fragment: FilesPreviewFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.launchSession?.let {
            fragment.mediaPlayer?.closeMedia(it, null)
        }
        fragment.mediaPlayer = null

        fragment.viewModel.connectedDevice?.disconnect()

        fragment.viewModel.connectedDevice = null
        // This line runs after the device is cleared, so it logs "null".
        Log.d("ABC", "${fragment.viewModel.connectedDevice}")
        UiUtils.findNavControllerOrNull(fragment)?.navigateUp()
    }
}
