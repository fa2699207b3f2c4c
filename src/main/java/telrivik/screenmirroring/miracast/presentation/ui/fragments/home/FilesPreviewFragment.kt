/*
 * Plays a local audio or video file on the connected TV through Connect SDK and mirrors the remote
 * playback in a seek bar, time labels and play/pause buttons. playFile builds an HTTP URL on the
 * local server and calls playMedia, with a launch listener receiving the result. playStateListener
 * reacts to each reported state: Playing starts a one-second Timer that polls position (and
 * duration when needed), and Finished picks the next queue file according to playMode. While the
 * thumb is dragged the timer stops, and releasing it seeks and restarts the timer. playMode is
 * read from preferences in onCreate and written back in onDestroy, and seeking and polling do
 * nothing while mediaControl is null.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments.home

import app.adapters.PlayModeClickListener
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import android.os.PowerManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import fragmentactions.BaseCastFragment
import app.home.callbacks.FilesPreviewBackCallback
import app.home.callbacks.FilesPreviewLaunchListener
import app.home.callbacks.FilesPreviewStopAction
import app.home.callbacks.PreviewPauseClickListener
import app.home.callbacks.PreviewSettingsClickListener
import app.home.callbacks.PreviewVolumeDownClickListener
import app.home.callbacks.PreviewVolumeUpClickListener
import telrivik.screenmirroring.miracast.R
import databinding.FragmentFilesPreviewBinding
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.PlaylistControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import java.io.File
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.listeners2.ActionClickListener
import app.ui.listeners2.ActionClickListener2
import app.ui.listeners2.ToolClickHandler
import model.ViewType
import prefs.AppPrefs
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.DebouncedClickListener
import app.ui.PreferenceStore
import app.ui.UiUtils
import viewmodel.FoldersViewModel

class FilesPreviewFragment : BaseCastFragment() {

    /**
     * Taken from the connected device in playFile; it is used to close the launch session when the
     * fragment is destroyed or shown again.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Gates every seek and poll below, and duration requests also check the device's capabilities.
     */
    @JvmField var mediaControl: MediaControl? = null
    var playlistControl: PlaylistControl? = null
    var launchSession: LaunchSession? = null
    var hasLoaded = false

    /**
     * Last position reported by positionListener, in milliseconds.
     */
    var currentPosition = 0L
    /**
     * Zero until durationListener answers; the timer keeps asking while it is zero or less, on
     * devices without play-state subscription.
     */
    var duration = 0L

    lateinit var binding: FragmentFilesPreviewBinding
    var backCallback: FilesPreviewBackCallback? = null
    var timer: Timer? = null
    lateinit var viewType: ViewType
    @JvmField var volumeControl: VolumeControl? = null
    /**
     * Scoped to the activity, so connectedDevice and queueFiles are the same instances that other
     * fragments of that activity see.
     */
    val viewModel: FoldersViewModel by viewModel(ownerProducer = { requireActivity() })
    var currentFile: File? = null
    /**
     * 1 repeats the whole queue, 2 repeats the current file and 3 shuffles; stored as "RepeatAll",
     * "RepeatOne" and "Shuffle".
     */
    @JvmField var playMode: Int = 1

    var fileName = ""
    /** How far the seek buttons jump, in ms. */
    val seekStep: Long = TimeUnit.SECONDS.toMillis(10)
    var filePath = ""
    var fileUrl = ""
    //Constants
    val mediaTimeoutMs = TimeUnit.SECONDS.toMillis(10)
    /**
     * Polling period of startTimer, 1000 ms.
     */
    val timerIntervalMs = TimeUnit.SECONDS.toMillis(1)

    val pickFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    var settingsClickListener = PreviewSettingsClickListener(this, 1)

    var pauseClickListener = PreviewPauseClickListener(this, 1)

    var volumeUpClickListener = PreviewVolumeUpClickListener(this, 1)

    var volumeDownClickListener = PreviewVolumeDownClickListener(this, 1)

    /**
     * Drives the UI and queue advance from the TV's reported play state.
     */
    val playStateListener = object : MediaControl.PlayStateListener {
        override fun onSuccess(playState: MediaControl.PlayStateStatus) {
            Log.d("LG", "Play state changed | playState = $playState")
            when (playState) {
                MediaControl.PlayStateStatus.Playing -> {
                    // View changes are posted to the main dispatcher, because views may only be
                    // touched on the main thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        binding.apply {
                            UiUtils.hideView(playMedia)
                            UiUtils.showView(pauseMedia)
                        }
                    }
                    // Restarting on each Playing report is harmless, since startTimer cancels any
                    // running timer first.
                    startTimer()
                    // The !! throws if mediaControl is set while no device is connected.
                    if (mediaControl != null &&
                        viewModel.connectedDevice!!.hasCapability(MediaControl.Duration)) {
                        mediaControl?.getDuration(durationListener)}
                }
                MediaControl.PlayStateStatus.Buffering -> {
                    showPlay()
                }
                MediaControl.PlayStateStatus.Paused -> {
                    showPlay()
                }
                MediaControl.PlayStateStatus.Finished -> {
                    // On Finished the seek bar returns to 0, the pause button turns back to play
                    // and polling stops before any next file starts.
                    UiUtils.bufferingDialog?.dismiss()
                    binding.seekBar.progress = 0
                    updateTimeLabels()
                    // With an empty queue nothing more is played.
                    if (viewModel.queueFiles.value.isNotEmpty()) {
                        when (playMode) {
                            1 -> {
                                // Wraps from the last item to the first, so with 3 files index 2
                                // goes to 0 and index 0 goes to 1; a file missing from the queue
                                // gives -1, which moves to index 0.
                                val currentIndex = viewModel.queueFiles.value.indexOf(currentFile)
                                currentFile = if (currentIndex == viewModel.queueFiles.value.size - 1) {
                                    viewModel.queueFiles.value[0]
                                } else {
                                    viewModel.queueFiles.value[currentIndex + 1]
                                }
                                playFile(currentFile!!)
                            }
                            2 -> playFile(currentFile!!)
                            3 -> {
                                // nextInt(size) returns 0 to size - 1, so getOrNull always finds a
                                // file, and the same file can be picked again.
                                val randomNumber = Random.nextInt(viewModel.queueFiles.value.size)
                                Log.d("Shuffle", "onSuccess: $randomNumber")
                                val randomAudio = viewModel.queueFiles.value.getOrNull(randomNumber)
                                currentFile = randomAudio ?: viewModel.queueFiles.value[0]
                                playFile(randomAudio ?: viewModel.queueFiles.value[0])
                            }
                        }
                    }
                }
                else -> {
                    // Any other state dismisses the dialog, shows the play button and stops
                    // polling.
                    UiUtils.bufferingDialog?.dismiss()
                    updateTimeLabels()}
            }
        }

        override fun onError(error: ServiceCommandError) {
            Log.d("LG", "Play state Listener error = $error")
        }
    }

    val positionListener = object : MediaControl.PositionListener {
        override fun onSuccess(position: Long) {
            currentPosition = position
            // The SeekBar works in Int, so the millisecond position is narrowed to match the max
            // set by durationListener.
            val positionMs = position.toInt()
            binding.startTime.text = formatTime(positionMs.toLong())
            binding.seekBar.progress = positionMs
        }

        override fun onError(error: ServiceCommandError) {
        }
    }

    val durationListener = object : MediaControl.DurationListener {
        override fun onSuccess(durationMs: Long) {
            duration = durationMs
            // Progress, max and the seekTo argument all share the same millisecond scale.
            binding.seekBar.max = durationMs.toInt()
            binding.endTime.text = formatTime(durationMs)
        }

        override fun onError(error: ServiceCommandError) {
        }
    }

    private fun formatTime(millis: Long): String {
        // Integer division drops partial seconds, so 65,999 ms becomes 65 s.
        val totalSeconds = (millis / 1000).toInt() // Convert to seconds
        val hours = totalSeconds / 3600 // Calculate hours
        val minutes = (totalSeconds % 3600) / 60 // Calculate remaining minutes
        val seconds = totalSeconds % 60 // Calculate remaining seconds

        // For example 3,725,000 ms gives 1:02:05, and 65,000 ms gives 1:05.
        return if (hours > 0) {
            // Format hours, minutes, and seconds (HH:MM:SS)
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            // Format minutes and seconds (MM:SS)
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }

    val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        }

        // Polling stops during the drag so positionListener doesn't move the thumb under the
        // finger; secondaryProgress marks where the drag began.
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            binding.seekBar.secondaryProgress = seekBar.progress
            timer?.cancel()
            timer = null
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            binding.seekBar.secondaryProgress = 0
            // The timer restarts only from seekTo's callbacks or the next Playing state, so it
            // stays stopped if seekTo can't seek.
            seekTo(seekBar.progress.toLong())
        }
    }

    /**
     * Shows the play button and stops polling; it does not change the time labels.
     */
    private fun updateTimeLabels() {
        showPlay()
        timer?.cancel()
        timer = null
    }

    fun showPlay() {
        CoroutineScope(Dispatchers.Main).launch {
            binding.apply {
                UiUtils.showView(playMedia)
                UiUtils.hideView(pauseMedia)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // preferences comes from the base class and is created here if it is still null.
        if (preferences == null) {
            Log.d("Mdd1", "prefernc3e is null")
            preferences = PreferenceStore(requireContext())
        }
        val storedPlayMode = preferences?.getString( "PlayModeType")
        Log.d("Mdd1", storedPlayMode.toString())
        // A missing or unknown stored value leaves playMode at its default of 1.
        when (storedPlayMode) {
            "RepeatAll" -> {
                playMode = 1
            }
            "RepeatOne" -> {
                playMode = 2
            }
            "Shuffle" -> {
                playMode = 3
            }

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFilesPreviewBinding.inflate(inflater, container, false)
        // create back press callback for fragment only
        backCallback = FilesPreviewBackCallback(this)
        // Registered with viewLifecycleOwner, so the callback ends with the view; onDestroyView
        // also removes it explicitly.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback!!)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the remote media of the current launch session before saving the play mode.
        timer?.cancel()
        launchSession?.let { mediaPlayer?.closeMedia(it, null) }
        // Any value other than 1, 2 or 3 is saved as "RepeatAll".
        val modeName = when (playMode) {
            1 -> "RepeatAll"
            2 -> "RepeatOne"
            3 -> "Shuffle"
            else -> {"RepeatAll"}
        }
        preferences?.putString("PlayModeType", modeName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("DV", "on destroy ${viewModel.connectedDevice}")
        // Clearing the field lets the callback, which takes this fragment, be released along with
        // the view.
        backCallback?.remove()
        backCallback = null
    }

    /** Drops the controls of the session that ended; a new launch brings its own. */
    fun resetPlayer() {
        mediaControl = null
        playlistControl = null
    }

    companion object {
        /** Takes the connected TV's volume control and asks for the new item's duration. */
        @JvmStatic
        fun updateControls(fragment: FilesPreviewFragment) {
            val device = fragment.viewModel.connectedDevice ?: return
            fragment.volumeControl = device.getCapability(VolumeControl::class.java)
            // Duration is requested only when a media control already exists; otherwise this just
            // refreshes volumeControl.
            if (device.hasCapability(MediaControl.Duration)) fragment.mediaControl?.getDuration(fragment.durationListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (arguments)?.let {
            // "viewType" is required; with no arguments at all viewType stays uninitialized and
            // the when below throws.
            viewType = UiUtils.getSerializableCompat(it, "viewType", ViewType::class.java)!!
            currentFile = UiUtils.getSerializableCompat(it, "file", File::class.java)
            // viewType has to be set first, because playFile chooses the URL and MIME type from
            // it.
            playFile(currentFile!!)
        }
        val viewTypeText = when (viewType) {
            ViewType.Images -> getString(R.string.image)
            ViewType.Audios -> getString(R.string.audio)
            ViewType.Videos -> getString(R.string.video)
            else -> ""
        }
        binding.include7.filesTopTitle.text = viewTypeText
        UiUtils.hideView(binding.include7.filesTopSearch)
        UiUtils.showView(binding.include7.filesTopWarning)
        if (viewType == ViewType.Audios) {
            binding.ivPlayerPlaceholder.setImageResource(R.drawable.ic_music_frag_file_preview)
        }
        volumeControl = viewModel.connectedDevice?.getCapability(VolumeControl::class.java)
        // The icon follows the stored preference rather than playMode; a missing value keeps the
        // layout's icon.
        val storedPlayMode = preferences?.getString( "PlayModeType")
        when (storedPlayMode) {
            "RepeatAll" -> {
                binding.modeIcon.setImageResource(R.drawable.ic_mode)
            }
            "RepeatOne" -> {
                binding.modeIcon.setImageResource(R.drawable.ic_repeat_one)
            }
            "Shuffle" -> {
                binding.modeIcon.setImageResource(R.drawable.ic_shuffle)
            }

        }
        binding.include7.filesTopBack.setOnClickListener(
            DebouncedClickListener(600L, FilesPreviewStopAction(this))
        )
        // The battery warning stays visible unless the app is exempt from battery optimizations.
        val powerManager =
            requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        val isPackageWhiteListed =
            powerManager.isIgnoringBatteryOptimizations(context?.packageName)

        if (isPackageWhiteListed)
            UiUtils.hideView(binding.include7.filesTopWarning)

        binding.include7.filesTopWarning.setOnClickListener(PreviewSettingsClickListener(this, 0))
        binding.include7.filesTopCast.setOnClickListener(PreviewPauseClickListener(this, 0))
        binding.volUp.setOnClickListener(PreviewVolumeUpClickListener(this, 0))
        binding.volDown.setOnClickListener(PreviewVolumeDownClickListener(this, 0))
        binding.skipNext.setOnClickListener(ActionClickListener(this, 4))
        binding.skipPrevious.setOnClickListener(ActionClickListener2(this, 5))
        binding.queueBtn.setOnClickListener(ToolClickHandler(this, 5))


        binding.modeBtn.setOnClickListener(PlayModeClickListener(this, binding, 1))

    }

    override fun onHiddenChanged(hidden: Boolean) {
        Log.d("ABCD", "here")
        Log.d("NANO", "filespreview")
        // When the fragment becomes visible again, the session is closed, the device is
        // disconnected, navigation goes up and the server is stopped.
        if (!hidden) {
            launchSession?.let { mediaPlayer?.closeMedia(it, null) }
            mediaPlayer = null
            viewModel.connectedDevice?.disconnect()
            viewModel.connectedDevice = null
            UiUtils.findNavController(this)?.navigateUp()
            MainActivity.instance?.stopServer()
        }
        // The server flag follows the hidden state, and it is false once the fragment is shown.
        MainActivity.isServerRunning = hidden
        super.onHiddenChanged(hidden)

    }

    /**
     * position is in milliseconds, taken from the seek bar; without a media control or Seek
     * capability nothing happens.
     */
    fun seekTo(position: Long) {
        Log.d("Preview", "onSeekBarMoved $position")
        if (mediaControl != null && viewModel.connectedDevice!!.hasCapability(MediaControl.Seek)) {
            mediaControl?.seek(position, object : ResponseListener<Any?> {
                override fun onSuccess(result: Any?) {
                    Log.d("Preview", "Success on Seeking")
                    startTimer()
                }

                override fun onError(error: ServiceCommandError) {
                    Log.w("Preview", "Unable to seek: " + error.code)
                    startTimer()
                }
            })
        }
    }

    fun startTimer() {
        // Cancelling first keeps a single Timer alive, so polls are never doubled.
        timer?.cancel()
        timer = null
        timer = Timer()
        // The first run is immediate, then every second on the Timer's background thread.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                Log.d("LG", "Updating information")
                if (mediaControl != null && viewModel.connectedDevice != null && viewModel.connectedDevice!!.hasCapability(
                        MediaControl.Position
                    )
                ) {
                    mediaControl?.getPosition(positionListener)
                }
                // Duration is polled only when the device can't push play-state updates and no
                // duration is known yet.
                if (mediaControl != null && viewModel.connectedDevice != null && viewModel.connectedDevice!!.hasCapability(
                        MediaControl.Duration
                    ) && !viewModel.connectedDevice!!.hasCapability(
                        MediaControl.PlayState_Subscribe
                    )
                ) {
                    if (duration <= 0) {
                        mediaControl?.getDuration(durationListener)
                    }
                }
            }
        }, 0, timerIntervalMs)
    }

    fun playFile(file: File) {
        fileName = file.name
        filePath = file.path
        // The buffering dialog goes up before any check, and state listeners dismiss it on
        // Finished and other non-playing states.
        activity?.let { UiUtils.showBufferingDialog(it) }

        fileUrl = when (viewType) {
            ViewType.Audios -> {
                "http://" + AppPrefs.getServerAddress() + ":1025/audios" + Uri.encode(filePath, "/")
            }
            ViewType.Videos -> {
                "http://" + AppPrefs.getServerAddress() + ":1025/videos" + Uri.encode(filePath, "/")
            }
            else -> {
                // Any other view type keeps the previous URL, so with no earlier URL the toast
                // branch below runs.
                fileUrl
            }
        }

        if (fileUrl.isNotEmpty()) {
            val mimeType = when (viewType) {
                ViewType.Audios -> "audio/*"
                ViewType.Videos -> "video/*"
                // Images and other types send an empty MIME type.
                ViewType.Images -> ""
                else -> ""
            }
            // With no connected device mediaPlayer is null and playMedia is skipped.
            mediaPlayer = viewModel.connectedDevice?.getCapability(MediaPlayer::class.java)
            val mediaInfo = MediaInfo.Builder(fileUrl, mimeType).setTitle(fileName)
                .setIcon("http://www.connectsdk.com/files/2013/9656/8845/test_image_icon.jpg")
                .build()

            // The true argument asks the player to loop the media, and FilesPreviewLaunchListener
            // receives the launch result.
            mediaPlayer?.playMedia(
                mediaInfo, true,
                FilesPreviewLaunchListener(this)
            )

        } else {
            context?.let { UiUtils.showToast(it, "Please select video") }
        }
    }
}
