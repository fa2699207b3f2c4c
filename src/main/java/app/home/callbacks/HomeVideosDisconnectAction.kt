/*
 * Disconnects the videos screen's current device, if there is one, and clears it from the view
 * model. It then starts discovery so that a newly picked device becomes the connected one.
 */
package app.home.callbacks

import android.util.Log
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment

class HomeVideosDisconnectAction(val homeVideosFragment: HomeVideosFragment) : () -> Unit {
    override fun invoke() {
        with(homeVideosFragment) {
            viewModel.connectedDevice?.disconnect()
            viewModel.connectedDevice = null
            Log.d("ABC", viewModel.connectedDevice.toString())
            startDeviceDiscovery { device -> viewModel.connectedDevice = device }
        }
    }
}
