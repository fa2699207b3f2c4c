package app.home.callbacks

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment
import com.connectsdk.device.ConnectableDevice

/**
 * Callback for device connection event in HomeFragment.
 * Updates the connected device in the view model.
 */
class HomeDeviceConnected(private val fragment: HomeFragment) : (ConnectableDevice) -> Unit {
    override fun invoke(device: ConnectableDevice) {
        // Replaces any stored device; the previous device is not disconnected here.
        fragment.homeViewModel.connectedDevice = device
    }
}
