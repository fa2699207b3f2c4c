/*
 * Handles the result of casting an image from ImagePreviewFragment: both outcomes show a toast and
 * dismiss the buffering dialog, while success stores the launch session and restarts the
 * fragment's running timer with its display duration.
 */
package app.home.callbacks

import app.ui.UiUtils
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.ImagePreviewFragment
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError

class ImagePreviewLaunchListener(private val fragment: ImagePreviewFragment) :
    MediaPlayer.LaunchListener {
    override fun onError(error: ServiceCommandError) {
        fragment.context?.let { UiUtils.showToast(it, "error ${error.message}") }
        UiUtils.bufferingDialog?.dismiss()
        // On error the previous session is only cleared; nothing else is reset.
        fragment.launchSession?.let {
            fragment.launchSession = null

        }
    }

    override fun onSuccess(`object`: MediaPlayer.MediaLaunchObject) {
        fragment.context?.let { UiUtils.showToast(it, "success") }
        UiUtils.bufferingDialog?.dismiss()
        fragment.launchSession = `object`.launchSession
        if (fragment.isTimerRunning) {
            fragment.startTimer(fragment.displayDurationMs)
        }
    }
}
