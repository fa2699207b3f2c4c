/*
 * Handles the cast-device action on the home screen. When a device is connected and a context is
 * available, it shows a disconnect dialog naming that device. Otherwise it starts device discovery
 * and stores the chosen device in the view model.
 */
package app.home.callbacks

import app.ui.UiUtils
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment

class HomeCastDeviceAction(val homeFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        with(homeFragment) {

            // dialogShown is Unit only when the dialog was actually shown; having no connected
            // device or a null context makes it null.
            val dialogShown = if (homeViewModel.connectedDevice != null) {
                context?.let {
                    UiUtils.showDisconnectDialog(
                        it,
                        homeViewModel.connectedDevice?.friendlyName.toString(),
                        HomeDisconnectAction(this)
                    )
                    Unit
                }

            } else {
                null
            }
            // Falls back to the device picker when no device is connected or no context is available
            if (dialogShown == null) {
                startDeviceDiscovery { device -> homeViewModel.connectedDevice = device }
            }
        }
    }
}
