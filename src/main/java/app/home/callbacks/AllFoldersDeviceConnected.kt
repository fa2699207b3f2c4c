package app.home.callbacks

import com.connectsdk.device.ConnectableDevice
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.AllFoldersFragment

/**
 * Callback for device connection event in AllFoldersFragment.
 * Updates the connected device in the view model.
 */
class AllFoldersDeviceConnected(private val fragment: AllFoldersFragment) : (ConnectableDevice) -> Unit {
    override fun invoke(device: ConnectableDevice) {
        fragment.viewModel.connectedDevice = device
    }
}
