/*
 * Shows the supported-devices screen with a top bar and a native ad area. onCreateView inflates
 * the layout, looks up each required view by id, and builds the binding by hand, so onViewCreated
 * and every later use of binding depend on it running first. onViewCreated logs the screen view
 * and, while the view is STARTED, watches AppConfig.adVisibility to hide the ad area. It also
 * makes the back button show an interstitial and then navigate up. Last, it creates the
 * NativeAdManager when the host is MainActivity, styles it, and loads one native ad into the ad
 * containers.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments

import ads.AdUnitIds
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import com.facebook.shimmer.ShimmerFrameLayout
import app.ui.DebouncedClickListener
import extensions.findNavControllerOrNull
import app.ui.binding.FragmentSupportedDevicesBinding
import kotlinx.coroutines.launch
import databinding.IncludeTopBarBinding
import fragmentactions.BaseCastFragment
import ads.interstitial.InterstitialHelper
import ads.interstitial.NativeAdManager
import config.AppConfig

class SupportedDevicesFragment : BaseCastFragment() {

    lateinit var binding: FragmentSupportedDevicesBinding
    /**
     * Stays null until onViewCreated finds a MainActivity host; it is held by the fragment rather
     * than the view, so it survives onDestroyView and is reused when the view is recreated.
     */
    private var nativeAd: NativeAdManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This is the inflated root view, not a binding object.
        val binding1 = inflater.inflate(R.layout.fragment_supported_devices, container, false)

        // Each lookup throws a NullPointerException that names the id through getResourceName,
        // which gives a "package:id/admob_native_container" style name, so a layout missing any of
        // these ids fails at inflation.
        val nativeAdContainer = binding1.findViewById<FrameLayout>(R.id.admob_native_container)
            ?: run {
                val name = binding1.resources.getResourceName(R.id.admob_native_container)
                throw NullPointerException("Missing required view with ID: $name")
            }

        val adParentContainer = binding1.findViewById<ConstraintLayout>(R.id.admob_parent_container)
            ?: run {
                val name = binding1.resources.getResourceName(R.id.admob_parent_container)
                throw NullPointerException("Missing required view with ID: $name")
            }

        val adPlaceholderContainer = binding1.findViewById<FrameLayout>(R.id.fl_adplaceholder)
            ?: run {
                val name = binding1.resources.getResourceName(R.id.fl_adplaceholder)
                throw NullPointerException("Missing required view with ID: $name")
            }

        val includeTopBar = binding1.findViewById<View>(R.id.include)
            ?: run {
                val name = binding1.resources.getResourceName(R.id.include)
                throw NullPointerException("Missing required view with ID: $name")
            }
        // The title and back button used in onViewCreated are reached through this nested binding,
        // as binding.include.
        val includeTopBarBinding = IncludeTopBarBinding.bind(includeTopBar)

        val loadingAdShimmerFrameLayout =
            binding1.findViewById<ShimmerFrameLayout>(R.id.loading_ad)
                ?: run {
                    val name = binding1.resources.getResourceName(R.id.loading_ad)
                    throw NullPointerException("Missing required view with ID: $name")
                }

        val loadingAdText = binding1.findViewById<TextView>(R.id.loadingadtext)
            ?: run {
                val name = binding1.resources.getResourceName(R.id.loadingadtext)
                throw NullPointerException("Missing required view with ID: $name")
            }

        val nativeContainer = binding1.findViewById<ConstraintLayout>(R.id.native_container)
            ?: run {
                val name = binding1.resources.getResourceName(R.id.native_container)
                throw NullPointerException("Missing required view with ID: $name")
            }

        // Only these four views go into the binding, and the root must be a LinearLayoutCompat or
        // the cast throws ClassCastException; the other lookups above only enforce that their ids
        // exist.
        binding = FragmentSupportedDevicesBinding(
            binding1 as LinearLayoutCompat,
            nativeAdContainer,
            adParentContainer,
            includeTopBarBinding
        )


        // Paired with the destroy-view event below, so each view creation and teardown shows up in
        // the logs.
        logEvent("supported_devices_on_create_view")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logEvent("supported_devices_on_destroy_view")
    }

    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        logScreenView("supported_devices_fragment")

        // Hide the ad container once the flow reports true
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below, so it only touches binding while the view exists.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                AppConfig.adVisibility.collect {
                    if (it) {
                        // No branch makes the container visible again, so a later false leaves it
                        // hidden.
                        binding.admobParentContainer.visibility = View.GONE
                    }
                }
            }
        }

        binding.include.title.text = getString(R.string.supported_devices)
        // Taps go through DebouncedClickListener with a 600 ms throttleDelay, and the handler logs
        // a click event first.
        binding.include.topBarBack.setOnClickListener(
            DebouncedClickListener(
                throttleDelay = 600L
            ) {
                logEvent("supported_devices_back_btn_clicked")
                // Navigation happens only inside canGoBack, and adDissmissed does nothing, so
                // leaving the screen depends on the helper calling canGoBack; a null NavController
                // means no navigation at all.
                InterstitialHelper.showAndLoadInterstitialWithLoadingWithoutCapping(
                    activity = requireActivity(),
                    canGoBack = { loadingDialog ->
                        findNavControllerOrNull()?.navigateUp()
                    },
                    adDissmissed = {
                        // do nothing
                    }
                )
            }
        )


        // Initialize NativeAdManager if not already done
        if (nativeAd == null) {
            val activity = this.activity
            // With any other host, nativeAd stays null, and the safe calls below skip both styling
            // and loading, so no native ad appears.
            if (activity is MainActivity) {
                nativeAd = NativeAdManager(activity)
            }
        }

        // Set styling options for the ad
        nativeAd?.setStyle(
            AdUnitIds.supportedDevicesCtaButtonColor,
            AdUnitIds.supportedDevicesCtaTextColor,
            AdUnitIds.supportedDevicesCtaRoundness
        )
        
        // Load the native ad for supported devices screen
        nativeAd?.loadSingleAd(
            nativeContainer = binding.admobParentContainer,
            adMobContainer = binding.admobNativeContainer,
            ads_id = getString(R.string.native_supported_devices),
            callback = {  }
        )
    }


}
