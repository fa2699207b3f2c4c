/*
 * Updates the home view model so the device it receives becomes the connected device, replacing
 * any previous value.
 */
package app.home.callbacks

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment
import com.connectsdk.device.ConnectableDevice

class HomeDeviceUpdater(val homeFragment: HomeFragment) : (ConnectableDevice) -> Unit {
    override fun invoke(device: ConnectableDevice) {
        with(homeFragment) { homeViewModel.connectedDevice = device }
    }
}
