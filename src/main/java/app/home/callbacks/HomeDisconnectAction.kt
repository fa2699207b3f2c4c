package app.home.callbacks

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment

/**
 * Callback for disconnect action in HomeFragment.
 * Disconnects the device and reconnects in the base fragment.
 */
class HomeDisconnectAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        // Disconnects before dropping the reference; HomeDeviceConnected then stores whatever
        // device connectDevice reports.
        fragment.homeViewModel.connectedDevice?.disconnect()
        fragment.homeViewModel.connectedDevice = null
        fragment.startDeviceDiscovery(completion = HomeDeviceConnected(fragment))
    }
}
