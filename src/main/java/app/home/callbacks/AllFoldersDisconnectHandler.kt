package app.home.callbacks

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.AllFoldersFragment

/**
 * Callback for disconnect action in AllFoldersFragment.
 * Disconnects the device and drops it from the view model.
 */
class AllFoldersDisconnectHandler(private val fragment: AllFoldersFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.connectedDevice?.disconnect()
        fragment.viewModel.connectedDevice = null
    }
}
