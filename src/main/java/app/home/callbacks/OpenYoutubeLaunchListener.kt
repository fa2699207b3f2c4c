/*
 * Reports a YouTube launch result. Success stores the session and shows a success toast. An error
 * clears the session and toasts the error message.
 */
package app.home.callbacks

import android.widget.Toast
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OpenYoutubeLaunchListener(private val fragment: HomeFragment) : Launcher.AppLaunchListener {
    override fun onError(error: ServiceCommandError) {
        // The toast is posted to the main dispatcher while the session is cleared at once, so the
        // clear happens before the toast appears.
        GlobalScope.launch(
            Dispatchers.Main) {
            Toast.makeText(fragment.requireActivity(), error.message, 0).show()
        }
        fragment.launchSession = null
    }

    override fun onSuccess(session: LaunchSession) {
        fragment.launchSession = session
        GlobalScope.launch(Dispatchers.Main) {
            ShowSuccessToast(fragment).show()
        }
    }
}
