package app.ui.settings

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.draggable.CoroutineLauncher
import app.ui.listeners.SettingsClickListener
import app.ui.listeners2.ActionClickListener
import app.ui.listeners2.ActionClickListener2
import app.ui.listeners2.NavClickListener
import app.ui.listeners2.NavigationClickListener
import app.ui.listeners2.ToggleClickListener
import app.ui.listeners2.ToolClickHandler
import app.ui.listeners2.ViewClickListener
import databinding.FragmentImageBinding
import fragmentactions.BaseCastFragment
import info.dvkr.screenstream.mjpeg.settings.MjpegSettings
import kotlinx.coroutines.flow.first
import org.koin.android.ext.android.inject

/**
 * Image tab of the browser mirroring settings: VR mode, crop, grayscale, JPEG quality, resize,
 * rotation and frame-rate limit of the MJPEG stream.
 */
class ImageFragment : BaseCastFragment() {

    companion object {
        fun resolveSettings(fragment: ImageFragment) = fragment.settings
    }

    val settings: MjpegSettings by inject()

    lateinit var binding: FragmentImageBinding

    // Index of each rotation radio button, and the rotation in degrees it stores.
    val rotations = listOf(0 to 0, 1 to 90, 2 to 180, 3 to 270)

    // The full screen, which the resize preview scales.
    val screenSize: Rect
        get() = Resources.getSystem().displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }

    suspend fun isImageFeatureEnabled() = settings.vrModeFlow.first() != 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentImageBinding.inflate(inflater, container, false)
        logEvent("browser_image_fragment_on_create")
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        logEvent("browser_image_fragment_on_destroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView("browser_image_setting_fragment")

        val scope = CoroutineLauncher.scope(viewLifecycleOwner)
        scope.launch { imageCheckBoxContinuation() }
        scope.launch { ImageCropCheckboxCoroutine(this@ImageFragment)() }
        scope.launch { ImageGrayscaleSync(this@ImageFragment) }
        collectJpegQuality(scope)
        ImageMaxFpsCollector(scope, this).start()
        ImageResizeCollector(scope, this).start()
        ImageRotationCollector(scope, this).start()

        // A check box saves its option; its row forwards the tap to the check box.
        binding.vrModeCheckBox.setOnClickListener(ImageClickListener(this, 0))
        binding.vrModeLayout.setOnClickListener(ActionClickListener(this, 11))
        binding.imageCropSwitch.setOnClickListener(SettingsClickListener(this, 4))
        binding.imageCropLayout.setOnClickListener(ViewClickListener(this, 11))
        binding.grayscaleCheckBox.setOnClickListener(ActionClickListener2(this, 10))
        binding.grayscaleLayout.setOnClickListener(ToolClickHandler(this, 12))
        // These rows open a sheet that edits a value.
        binding.jpegQualityLayout.setOnClickListener(ImageClickListener(this, 1))
        binding.resizeLayout.setOnClickListener(ToggleClickListener(this, 14))
        binding.rotateLayout.setOnClickListener(NavClickListener(this, 11))
        binding.maxFpsLayout.setOnClickListener(NavigationClickListener(this, 8))
    }
}
