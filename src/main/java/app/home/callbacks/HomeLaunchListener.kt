/*
 * Stores the session from a successful app launch on the home fragment, where the launch toggles
 * later find and close it. Errors leave any earlier session in place.
 */
package app.home.callbacks

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession

class HomeLaunchListener(private val fragment: HomeFragment) : Launcher.AppLaunchListener {
    override fun onError(error: ServiceCommandError) {
        // Failures are ignored here.
    }

    override fun onSuccess(session: LaunchSession) {
        fragment.launchSession = session
    }
}
