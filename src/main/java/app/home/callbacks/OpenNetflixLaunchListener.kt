/*
 * Keeps the home fragment's launch session in step with the Netflix launch result. Success stores
 * the session. An error clears it, so the next toggle starts a launch instead of closing a
 * session.
 */
package app.home.callbacks

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession

class OpenNetflixLaunchListener(private val fragment: HomeFragment) : Launcher.AppLaunchListener {
    override fun onError(error: ServiceCommandError) {
        fragment.launchSession = null
    }

    override fun onSuccess(session: LaunchSession) {
        fragment.launchSession = session
    }
}
