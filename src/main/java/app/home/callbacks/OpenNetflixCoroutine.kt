/*
 * Toggles the Netflix launch on the connected device. With no stored session it selects the button
 * and starts the launch, and its listener stores the session. With a stored session it closes it
 * and clears it, so the next call launches again.
 */
package app.home.callbacks

import app.ui.UiUtils
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.capability.Launcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun openNetflixCoroutine(fragment: HomeFragment) {
    // Without a connected device nothing happens.
    var it: ConnectableDevice = fragment.homeViewModel.connectedDevice ?: return

    if (it.hasCapability(Launcher.Netflix) || it.hasCapability(Launcher.Netflix_Params)) {
        if (fragment.launchSession != null) {
            if (fragment.launchSession != null) {
                fragment.launchSession?.close(null)
            }
            fragment.launchSession = null
        } else {
            fragment.binding.netflixBtn.setSelected(true)
            fragment.launcher?.launchNetflix("70217913", OpenNetflixLaunchListener(fragment))
        }
    } else {
        // Toasts must be shown on the main thread, so only this unsupported-device branch switches
        // to Dispatchers.Main.
        withContext(Dispatchers.Main) {
            fragment.context?.let {
                UiUtils.showToast(
                    it,
                    "Your device does not support!"
                )
            }
        }
    }
}
