/*
 * Toggles the YouTube launch on the connected device in the same way as the Netflix toggle. It
 * returns early without a device and launches when no session is stored. Otherwise it toasts,
 * closes the stored session and clears it. Unsupported devices get a localized toast on the main
 * thread.
 */
package app.home.callbacks

import android.widget.Toast
import app.ui.UiUtils
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.sessions.LaunchSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun openYoutubeCoroutine(fragment: HomeFragment) {
    val activeService: ConnectableDevice = fragment.homeViewModel.connectedDevice ?: return

    if (activeService.hasCapability(Launcher.YouTube) || activeService.hasCapability(
            Launcher.YouTube_Params
        )
    ) {
        // A null session means nothing is running, so a launch starts and its listener stores the
        // resulting session.
        if (fragment.launchSession == null) {
            fragment.launcher?.launchYouTube("eRsGyueVLvQ", OpenYoutubeLaunchListener(fragment))
        } else {
            withContext(Dispatchers.Main) {
                Toast.makeText(fragment.requireActivity(), "runningAppSession", 0).show()
            }
            // Reading the session into a local makes the null check and the close act on the same
            // value.
            val launchSession: LaunchSession? = fragment.launchSession
            if (launchSession != null) {
                launchSession.close(null)
            }
            fragment.launchSession = null
        }
    } else {
        withContext(Dispatchers.Main) {
            fragment.context?.let {
                UiUtils.showToast(
                    it,
                    fragment.getString(R.string.your_device_does_not_support)
                )
            }
        }
    }
}
