/*
 * Shows one image from the shared queue in a large preview and a carousel, and casts it to the
 * connected device. onViewCreated wires the spinner, carousel and buttons, then calls uploadImage.
 * uploadImage builds an HTTP URL for the current file on a background coroutine and then calls
 * castImage, which sends it through the device's MediaPlayer capability. currentImagePosition is
 * the shared index that the timer, carousel callbacks and cast path all read, so it must be set
 * before uploadImage runs. Leaving the screen, or the fragment becoming invisible, closes the
 * media session through mediaPlayer and launchSession.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.PowerManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.sessions.LaunchSession
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import app.adapters.ImageCarouselAdapter
import fragmentactions.BaseCastFragment
import app.ui.binding.FilesTopBinding
import databinding.FragmentImagePreviewBinding
import app.ui.DebouncedClickListener
import app.ui.UiUtils.bufferingDialog
import extensions.findNavControllerOrNull
import extensions.getSerializableCompat
import extensions.showBufferingDialog
import extensions.showToast
import app.callbacks.CallbackHandler
import app.ui.listeners2.ActionClickListener
import app.ui.listeners2.ActionClickListener2
import app.ui.listeners2.ToggleClickListener
import app.ui.listeners2.ToolClickHandler
import app.ui.listeners2.ViewClickListener
import model.ViewType
import prefs.AppPrefs
import app.home.callbacks.CardPageTransformer
import app.home.callbacks.ImagePreviewDurationListener
import app.home.callbacks.ImagePreviewLaunchListener
import app.home.callbacks.ImagePreviewPageListener
import app.home.callbacks.ImagePreviewSeekAction
import app.ui.listeners.SettingsClickListener
import viewmodel.FoldersViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class ImagePreviewFragment : BaseCastFragment() {

    /**
     * Assigned in onCreateView only after every required child view has been found, so it is not
     * ready before then.
     */
    lateinit var binding: FragmentImagePreviewBinding
    lateinit var imageAdapter: ImageCarouselAdapter
    /**
     * Taken from the activity-scoped view model's queue in onViewCreated; every index below points
     * into this list.
     */
    lateinit var imagesList: List<File>
    /**
     * Index into imagesList of the image being cast; the timer's onFinish and uploadImage both
     * read and advance it.
     */
    var currentImagePosition = defaultIndex
    var currentFile: File? = null
    /**
     * Set from the device capability in castImage; together with launchSession it lets back
     * navigation close the media on the receiver.
     */
    var mediaPlayer: MediaPlayer? = null
    var launchSession: LaunchSession? = null
    /**
     * Scoped to the activity, so queueFiles and connectedDevice are the same instance that other
     * screens fill in.
     */
    val viewModel: FoldersViewModel by viewModel(ownerProducer = { requireActivity() })
    /**
     * Written inside an IO coroutine in uploadImage and read in castImage after that job
     * completes.
     */
    var imageUrl = ""
    /**
     * The default of 5000 ms matches "5s", the first spinner entry.
     */
    var displayDurationMs = 5000L

    var isTimerRunning = false
    var countDownTimer: CountDownTimer? = null

    /**
     * Registered as a property initializer, so it is in place before the fragment is created, as
     * the Activity Result API requires.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        CallbackHandler(this, 4)
    )

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Tied to this fragment's lifecycle; it closes media only when a session actually exists,
        // then pops this screen.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (mediaPlayer != null && launchSession != null) {
                mediaPlayer?.closeMedia(launchSession, null)
            }
            findNavControllerOrNull()?.navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_image_preview, container, false)
        // Every required child is looked up in turn; the first missing id is reported
        var missingId = R.id.backward
        // Each failed lookup returns from run, not from the function, and falls through to the
        // exception below. For example, with main_image absent, the exception names main_image.
        run {
            ViewBindings.findChildViewById<TextView>(view, R.id.backward) ?: return@run
            missingId = R.id.frameLayout5
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameLayout5) ?: return@run
            missingId = R.id.guideline3
            ViewBindings.findChildViewById<Guideline>(view, R.id.guideline3) ?: return@run
            missingId = R.id.include7
            val include7 = ViewBindings.findChildViewById<View>(view, R.id.include7) ?: return@run
            val filesTopBinding = FilesTopBinding.bind(include7)
            missingId = R.id.main_image
            val mainImage = ViewBindings.findChildViewById<ImageView>(view, R.id.main_image) ?: return@run
            missingId = R.id.materialCardView5
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.materialCardView5) ?: return@run
            missingId = R.id.materialCardView6
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.materialCardView6) ?: return@run
            missingId = R.id.materialCardView7
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.materialCardView7) ?: return@run
            missingId = R.id.pla_pause_media
            val plaPauseMedia =
                ViewBindings.findChildViewById<ImageFilterView>(view, R.id.pla_pause_media) ?: return@run
            missingId = R.id.skip_next
            val skipNext = ViewBindings.findChildViewById<ImageView>(view, R.id.skip_next) ?: return@run
            missingId = R.id.skip_previous
            val skipPrevious = ViewBindings.findChildViewById<ImageView>(view, R.id.skip_previous) ?: return@run
            missingId = R.id.spinner
            val spinner = ViewBindings.findChildViewById<AppCompatSpinner>(view, R.id.spinner) ?: return@run
            missingId = R.id.stop_cast
            val stopCast = ViewBindings.findChildViewById<MaterialButton>(view, R.id.stop_cast) ?: return@run
            missingId = R.id.view3
            ViewBindings.findChildViewById<View>(view, R.id.view3) ?: return@run
            missingId = R.id.view4
            ViewBindings.findChildViewById<View>(view, R.id.view4) ?: return@run
            missingId = R.id.view_pager
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_pager) ?: return@run
            // Reached only after every lookup has succeeded, so binding never sees a missing view
            // here.
            binding = FragmentImagePreviewBinding.bind(view)
            return binding.root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending onFinish from touching binding after the view has been destroyed.
        countDownTimer?.cancel()
        isTimerRunning = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listValues = listOf("5s", "10s", "20s", "30s", "40s", "50s", "60s")

        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_text, listValues)
        adapter.setDropDownViewResource(R.layout.image_spinner_row)

        binding.spinner.adapter = adapter

        // The listener receives this fragment, so a selection can reach the timer and duration
        // fields.
        binding.spinner.onItemSelectedListener = ImagePreviewDurationListener(this)

        imagesList = viewModel.queueFiles.value

        imageAdapter = ImageCarouselAdapter(imagesList, ImagePreviewSeekAction(this))
        arguments?.getSerializableCompat("viewType", ViewType::class.java)
        val file = arguments?.getSerializableCompat("currentFile", File::class.java)
        currentFile = file
        // Positions the carousel on the file passed in the arguments, matched by equality against
        // the queue.
        currentImagePosition = imagesList.indexOf(file)
        binding.include7.filesTopTitle.text = currentFile?.name.toString()
        binding.include7.filesTopSearch.visibility = View.GONE
        binding.include7.filesTopWarning.visibility = View.VISIBLE

        // Requires the "currentFile" argument; the non-null assertion throws if it is absent.
        loadPreview(currentFile!!.path)

        // getDimension returns pixels, so the transformer receives the sum of both dimensions in
        // pixels despite the DP names.
        val nextItemVisibleDP = resources.getDimension(R.dimen.viewpager_next_item_visible)
        val currentItemHorizontalMarginDP =
            resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin)
        val pageTransformer = CardPageTransformer(nextItemVisibleDP + currentItemHorizontalMarginDP)
        binding.viewPager.setPageTransformer(pageTransformer)
        // Keeps four pages on each side of the current one laid out, so the neighbouring cards
        // stay visible during the transform.
        binding.viewPager.offscreenPageLimit = 4

        binding.viewPager.isSaveEnabled = true
        binding.viewPager.adapter = imageAdapter
        // Jumps without animation so the page callback is not driven through every intermediate
        // page.
        binding.viewPager.setCurrentItem(currentImagePosition, false)

        Log.d("VP", "position: $currentImagePosition + page: ${binding.viewPager.currentItem}")

        // The adapter's highlight must match the page actually selected, and notifyDataSetChanged
        // redraws every card with it.
        imageAdapter.selectedPosition = binding.viewPager.currentItem
        imageAdapter.notifyDataSetChanged()

        binding.viewPager.registerOnPageChangeCallback(ImagePreviewPageListener(this, binding))

        // Casts the initially selected image as soon as the screen is set up.
        uploadImage()

        binding.include7.filesTopBack.setOnClickListener(
            DebouncedClickListener(600L) {
                if (mediaPlayer != null && launchSession != null) {
                    mediaPlayer?.closeMedia(launchSession, null)
                }
                findNavControllerOrNull()?.navigateUp()
            })

        val pm = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        val isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(context?.packageName)
        // The warning starts visible at the top of this method and is hidden only when the app is
        // already exempt from battery optimizations.
        if (isIgnoringBatteryOptimizations) {
            binding.include7.filesTopWarning.visibility = View.GONE
        }
        binding.include7.filesTopWarning.setOnClickListener(
            ViewClickListener(this, 6)
        )

        binding.include7.filesTopCast.setOnClickListener(
            SettingsClickListener(this, 2))

        binding.stopCast.setOnClickListener(ToggleClickListener(this, 9))
        binding.skipNext.setOnClickListener(ActionClickListener2(this, 7))
        binding.skipPrevious.setOnClickListener(ActionClickListener(this, 7))
        binding.plaPauseMedia.setOnClickListener(ToolClickHandler(this, 9))
    }

    override fun onVisibilityChanged(visible: Boolean) {
        Log.d("ABCD", "here")
        Log.d("NANO", "image")
        // On becoming invisible, closes media, drops the device connection in the shared view
        // model, leaves the screen and stops the server; the running flag mirrors visibility in
        // both cases.
        if (!visible) {
            if (mediaPlayer != null && launchSession != null) {
                mediaPlayer?.closeMedia(launchSession, null)
            }
            mediaPlayer = null
            viewModel.connectedDevice?.disconnect()
            viewModel.connectedDevice = null

            findNavControllerOrNull()?.navigateUp()
            MainActivity.instance?.stopServer()
        }
        MainActivity.isServerRunning = visible
    }

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Loads the file path into the large preview, cropped to fill and with corners rounded at a
     * 20-pixel radius.
     */
    fun loadPreview(path: String) {
        Glide.with(requireContext())
            .load(path)
            .apply(
                RequestOptions().transform(
                    CenterCrop(), RoundedCorners(20)
                )
            )
            .into(binding.mainImage)
    }

    /**
     * Cancels any earlier timer first, so only one countdown drives the slideshow at a time.
     */
    fun startTimer(time: Long) {
        countDownTimer?.cancel()

        isTimerRunning = true

        countDownTimer = object : CountDownTimer(time, 1000) {
            // Fires about once a second for the whole duration and keeps the button showing the
            // pause icon.
            override fun onTick(millisUntilFinished: Long) {
                binding.plaPauseMedia.setImageResource(R.drawable.ic_pause)
            }

            override fun onFinish() {
                // Advances only while a next image exists. With 5 images at index 3, 4 < 5 moves
                // to index 4; at index 4, 5 < 5 fails and the play icon is shown. The timer does
                // not restart itself here.
                if (currentImagePosition + 1 < imagesList.size) {
                    currentImagePosition++
                    uploadImage()
                    binding.viewPager.setCurrentItem(currentImagePosition)
                } else {
                    binding.plaPauseMedia.setImageResource(R.drawable.ic_play)

                }
            }
        }.start()
    }

    fun uploadImage() {
        // Syncs the carousel with currentImagePosition before the URL is built, so page and cast
        // agree.
        binding.viewPager.setCurrentItem(currentImagePosition)
        Log.d("ImagePreview", "currentImagePosition: $currentImagePosition - vp ${binding.viewPager.currentItem}")
        // Any failure to show the buffering dialog is swallowed so casting still proceeds.
        try {
            activity?.showBufferingDialog()
        } catch (e: Exception) {
        }
        // Compares the device's service names against two exact values; only these receive a
        // re-encoded copy instead of the original file.
        if (viewModel.connectedDevice?.connectedServiceNames == "Roku" || viewModel.connectedDevice?.connectedServiceNames == "FireTV") {
            // These receivers are served a JPEG copy kept in internal storage
            lifecycleScope.launch(Dispatchers.IO) {
                val path = "http://${AppPrefs.getServerAddress()}:1025/images/"
                val originalImagePath = imagesList[currentImagePosition].path
                val context = requireContext()
                var convertedImagePath: String? = null
                try {
                    val sourceFile = File(originalImagePath)
                    // Decodes at full ARGB_8888 quality before writing the image out as a
                    // quality-100 JPEG.
                    val options = BitmapFactory.Options().apply {
                        inPreferredConfig = Bitmap.Config.ARGB_8888
                    }
                    val bitmap = BitmapFactory.decodeFile(sourceFile.absolutePath, options)

                    // The timestamp in the name gives each cast its own file in internal storage.
                    val file = File(
                        context.filesDir,
                        "ROKU_SAMPLE_UPLOAD" + System.currentTimeMillis() + ".jpg"
                    )
                    val outputStream: OutputStream = FileOutputStream(file)
                    // use closes the stream even if compress throws.
                    outputStream.use {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    }
                    bitmap.recycle()

                    println("Image converted to JPEG and saved in internal storage successfully.")
                    convertedImagePath = file.absolutePath

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Combines the server base with the copy's absolute path; the copy's path is not
                // URI-encoded here, unlike the other branch.
                imageUrl = path + convertedImagePath
            }.invokeOnCompletion {
                castImage()
            }
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                // Uri.encode keeps "/" unescaped, so "/storage/My Pics/a b.jpg" becomes
                // "/storage/My%20Pics/a%20b.jpg" while the path structure stays intact.
                val str =
                    "http://" + AppPrefs.getServerAddress() + ":1025" + "/images/" + Uri.encode(imagesList[currentImagePosition].path, "/")
                imageUrl = str
            }.invokeOnCompletion {
                castImage()
            }
        }
    }

    /**
     * Called from a job's completion handler, possibly on the IO worker, so the UI update is
     * posted through lifecycleScope.
     */
    private fun castImage() {
        // imageUrl stays empty only while no branch of uploadImage has assigned it; in that case
        // the dialog is dismissed and a toast is shown instead.
        if (imageUrl.isNotEmpty()) {
            // Stays null when no device is connected or it lacks the capability, and the safe call
            // on displayImage then skips casting.
            mediaPlayer = viewModel.connectedDevice?.getCapability(MediaPlayer::class.java)
            val mediaInfo =
                MediaInfo.Builder(imageUrl, "image/jpeg")
                    .setTitle(imagesList[currentImagePosition].name)
                    .setIcon("http://connectsdk.com/ConnectSDK_Logo.jpg").build()
            lifecycleScope.launch {
                // lifecycleScope dispatches on the main thread, where the title view may be
                // changed.
                binding.include7.filesTopTitle.text = mediaInfo.title
            }
            // The launch listener receives this fragment.
            mediaPlayer?.displayImage(mediaInfo, ImagePreviewLaunchListener(this@ImagePreviewFragment))
        } else {
            bufferingDialog?.dismiss()
            context?.showToast("Please select image")
        }
    }
}
