/*
 * Reacts to the result of launching a media file on a connected device, reading and writing
 * FilesPreviewFragment's playback state directly. On failure it reports the error, dismisses the
 * shared buffering dialog and, if a session was open, resets playback to its unloaded defaults. On
 * success it stores the session and its controls, enables the buttons the device supports, and
 * either subscribes to play-state updates or fetches the duration and starts the timer.
 */
package app.home.callbacks

import android.util.Log
import app.ui.UiUtils
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FilesPreviewLaunchListener(private val fragment: FilesPreviewFragment) :
    MediaPlayer.LaunchListener {
    override fun onError(error: ServiceCommandError) {
        fragment.context?.let {
            UiUtils.showToast(it, "error Code: ${error.code} - Msg:${error.message}")
        }
        Log.d("ERR", "${error.message}${fragment.fileName}${fragment.mediaPlayer.toString()}")
        // The dismissal runs in a coroutine on Dispatchers.Main, so the dialog is touched on the
        // main thread whichever thread delivers this callback.
        CoroutineScope(Dispatchers.Main).launch {
            UiUtils.bufferingDialog?.dismiss()
        }
        // The reset runs only when a session existed, so an error before any successful launch
        // leaves the controls untouched.
        fragment.launchSession?.let {
            fragment.launchSession = null
            fragment.resetPlayer()
            fragment.timer?.cancel(); fragment.timer = null
            fragment. binding.apply {  playMedia.isEnabled = false
                playMedia.setOnClickListener(null)
                pauseMedia.isEnabled = false
                pauseMedia.setOnClickListener(null)
                seekBar.isEnabled = false
                seekBar.setOnSeekBarChangeListener(null)
                seekBar.progress = 0
            }
            // -1 marks position and duration as unknown, and hasLoaded false lets the next
            // successful launch subscribe to play state again.
            fragment.currentPosition = -1L
            fragment.duration = -1L
            fragment.hasLoaded = false
        }
    }

    override fun onSuccess(`object`: MediaPlayer.MediaLaunchObject) {
        fragment.context?.let {
            UiUtils.showToast(it, fragment.context!!.getString(R.string.success))
        }
        CoroutineScope(Dispatchers.Main).launch { ShowPauseCoroutine(fragment) }
        CoroutineScope(Dispatchers.Main).launch { DismissDialogCoroutine() }
        fragment.launchSession = `object`.launchSession
        fragment.mediaControl = `object`.mediaControl
        fragment.playlistControl = `object`.playlistControl
        FilesPreviewFragment.updateControls(fragment)
        // Enable UI only if device has capability
        fragment.binding.apply {
            val device = fragment.viewModel.connectedDevice
            // With no connected device, no button is enabled or wired, yet hasLoaded is still set
            // to true below.
            device?.let {
                playMedia.isEnabled = it.hasCapability("MediaControl.Play")
                pauseMedia.isEnabled = it.hasCapability("MediaControl.Pause")
                seekBar.isEnabled = it.hasCapability("MediaControl.Seek")


                seekBack.setOnClickListener(fragment.volumeUpClickListener)
                seekBar.setOnSeekBarChangeListener(fragment.seekBarListener)
                seekForward.setOnClickListener(fragment.volumeDownClickListener)
                playMedia.setOnClickListener(fragment.settingsClickListener)
                pauseMedia.setOnClickListener(fragment.pauseClickListener)

                // Subscription happens only on the first successful launch; on later launches, or
                // without the subscribe capability, the duration is read once and the timer
                // started instead.
                if (it.hasCapability("MediaControl.PlayState.Subscribe") && !fragment.hasLoaded) {
                    fragment.mediaControl?.subscribePlayState(fragment.playStateListener)
                } else {
                    fragment.mediaControl?.getDuration(fragment.durationListener)
                    fragment.startTimer()
                }
            }
        }
        fragment.hasLoaded = true

    }
}
