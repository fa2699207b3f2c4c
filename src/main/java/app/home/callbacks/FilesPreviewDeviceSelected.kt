/*
 * Stores the selected ConnectableDevice as the preview fragment's view-model connected device, and
 * does nothing else with it.
 */
package app.home.callbacks

import com.connectsdk.device.ConnectableDevice
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment

class FilesPreviewDeviceSelected(
    private val fragment: FilesPreviewFragment,
) : (ConnectableDevice) -> Unit {

    override fun invoke(device: ConnectableDevice) {
        fragment.viewModel.connectedDevice = device
    }
}
