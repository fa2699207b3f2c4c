/*
 * The home screen of a screen-casting app. It inflates its binding and registers an exit back
 * handler, then wires the buttons for media pickers, the browser, YouTube and Netflix launch on a
 * discovered TV, and the per-family device pickers. It also shows a banner and native ads unless
 * AppConfig.isPremium is set. The video, audio and image buttons set viewType and then call
 * checkPrerequisites, which asks for storage permissions or shows the no-internet dialog before
 * navigateToMediaType runs. The activity-scoped homeViewModel holds connectedDevice, so a device
 * picked here stays selected on other screens that share the activity.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments.home

import ads.interstitial.InterstitialHelper
import ads.interstitial.NativeAdManager
import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import fragmentactions.BaseCastFragment
import app.home.callbacks.HomeExitBackCallback
import app.callbacks.ListenerAdapter
import app.home.callbacks.HomeDeviceSelectedHandler
import app.home.callbacks.openNetflixCoroutine
import app.home.callbacks.HomeCastDeviceAction
import app.home.callbacks.HomeDeviceClickListener
import app.home.callbacks.HomeMiraClickListener
import app.ui.listeners2.ActionClickListener
import app.ui.listeners2.ViewClickListener
import kotlinx.coroutines.Dispatchers

import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.core.ads.AppOpenManager
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.sessions.LaunchSession
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import extensions.setOnSafeClickListener
import config.AppConfig
import databinding.FragmentHomeBinding
import dialog.dialogWidthCenterBottom
import extensions.findNavControllerOrNull
import extensions.showToast
import kotlinx.coroutines.launch
import model.ViewType
import clicks.ClickEvents
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import viewmodel.FoldersViewModel

class HomeFragment : BaseCastFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentHomeBinding

    /**
     * Set by the media click handlers just before checkPrerequisites; navigateToMediaType reads
     * it, so it must be assigned before that path runs.
     */
    lateinit var viewType: ViewType
    /**
     * Created anew for each view in onCreateView and removed and cleared in onDestroyView.
     */
    var backPressedCallback: HomeExitBackCallback? = null
    /**
     * Reused across calls to showNoInternetDialog and dismissed in onDestroyView so no window
     * outlives the view.
     */
    @JvmField var noInternetDialog: Dialog? = null
    /**
     * Created only when the user is not premium and the host is MainActivity; destroyed with the
     * view.
     */
    var adView: AdView? = null
    /**
     * Created once and not cleared in onDestroyView, so it outlives view recreation and is reused
     * on the next onViewCreated.
     */
    @JvmField var adManager: NativeAdManager? = null


    @JvmField var launchSession: LaunchSession? = null
    var streamingSource: String? = null
    /**
     * Filled by the Netflix handler from the selected device's capabilities, before
     * openNetflixCoroutine runs.
     */
    @JvmField var launcher: Launcher? = null

    @JvmField var bottomSheet: BottomSheetDialog? = null


    /**
     * Does nothing without a connected device; either browser capability string is enough to
     * attach the navigation listener, otherwise only a toast is shown.
     */
    fun setupBrowserButton() {
        val service = homeViewModel.connectedDevice
        if (service != null) {
            if (service.hasCapability("Launcher.Browser") || service.hasCapability("Launcher.Browser.Params")) {
                binding.browserBtn.setOnClickListener {
                    findNavControllerOrNull()?.navigate(R.id.action_homeFragment_to_homeBrowserFragment, null)
                }
            } else {
                context?.showToast("Your device does not support!")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Bound to viewLifecycleOwner, so the dispatcher drops it when the view dies;
        // onDestroyView also removes it explicitly.
        backPressedCallback = HomeExitBackCallback(this)
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner, backPressedCallback!!
        )

        // attachToParent is false because the fragment manager attaches the returned root itself.
        val views = FragmentHomeBinding.inflate(inflater, container, false)
        binding = views
        return views.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback?.remove()
        backPressedCallback = null
        noInternetDialog?.dismiss()
        noInternetDialog = null
        adView?.destroy()
        adView = null
    }

    /**
     * Scoped to the activity, so connectedDevice and isDeviceConnected are shared with other
     * fragments of MainActivity.
     */
    val homeViewModel: FoldersViewModel by activityViewModel()

    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NativeAdManager.currentScreen = "Home"
        preferences?.put("show_new_user_guide", false)
        // repeatOnLifecycle restarts collection each time the view reaches STARTED and cancels it
        // on stop; a false value never makes the containers visible again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Hide the ad containers once the flow reports true
                AppConfig.loadingFlow.collect { loaded ->
                    if (loaded) {
                        binding.admobParentContainer.visibility = View.GONE
                        binding.parentBannerContainer.root.visibility = View.GONE
                    }
                }
            }
        }
        AppOpenManager.isFirstLaunch = false

        if (!AppConfig.isPremium) {
            Log.d("BANNER_TAG", "loadBannerAd: Loading Banner Ad")
            binding.parentBannerContainer.root.visibility = View.VISIBLE
            (activity as? MainActivity)?.let { mainActivity ->
                val extras = Bundle()
                // AdMob's collapsible extra with value "bottom" requests a banner that collapses
                // toward the bottom edge.
                extras.putString("collapsible", "bottom")
                adView = AdView(mainActivity).apply {
                    adUnitId = getString(R.string.adaptive_banner)
                }
                binding.parentBannerContainer.adViewContainer.removeAllViews()
                binding.parentBannerContainer.adViewContainer.addView(adView)

                val display = mainActivity.windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)
                val density = outMetrics.density
                // Before layout the container width is 0, so the screen width is used instead; for
                // example 1080 px at density 2.75 gives 392 dp after toInt truncation.
                var adWidthPixels = binding.parentBannerContainer.adViewContainer.width.toFloat()

                if (adWidthPixels == 0f) {
                    adWidthPixels = outMetrics.widthPixels.toFloat()
                }

                val adWidth = (adWidthPixels / density).toInt()

                // The adaptive anchored size is computed from that dp width for the current
                // orientation.
                val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mainActivity, adWidth)

                adView?.setAdSize(adSize)
                val adRequestBuilder = AdRequest.Builder()
                adRequestBuilder.addNetworkExtrasBundle(
                    AdMobAdapter::class.java, extras
                )
                adView?.adListener = object : AdListener() {}
                adView?.loadAd(adRequestBuilder.build())
            }
        } else {
            binding.parentBannerContainer.root.visibility = View.GONE
        }
        HomeExitBackCallback(this)
        // Mirroring leads to the Miracast screen, after the interstitial.
        ClickEvents.clicks(binding.fragHomeMira).onClick(HomeMiraClickListener(this, 0))
        ClickEvents.clicks(binding.fragHomeBrowser).onClick {
            findNavControllerOrNull()?.navigate(R.id.action_homeFragment_to_homeBrowserFragment, null)
        }
        ClickEvents.clicks(binding.fragHomeVideos).onClick {
            viewType = ViewType.Videos
            checkPrerequisites()
        }
        ClickEvents.clicks(binding.fragHomeAudios).onClick {
            viewType = ViewType.Audios
            checkPrerequisites()
        }
        ClickEvents.clicks(binding.fragHomeImages).onClick {
            viewType = ViewType.Images
            checkPrerequisites()
        }
        // YouTube and Netflix open on the TV picked in the device list (the graph has no TV screen).
        binding.ytBtn.setOnSafeClickListener {
            // YouTube checks connectivity first; the Netflix button below goes straight to
            // discovery.
            if (isNetworkAvailable()) {
                startDeviceDiscovery(completion = HomeDeviceSelectedHandler(this))
            } else {
                showNoInternetDialog()
            }
        }
        binding.netflixBtn.setOnSafeClickListener {
            // The chosen device becomes the shared connectedDevice, and its Launcher capability is
            // stored before the Netflix call runs on the IO dispatcher in the fragment's own
            // lifecycleScope.
            startDeviceDiscovery { device ->
                homeViewModel.connectedDevice = device
                launcher = device.getCapability(Launcher::class.java)
                lifecycleScope.launch(Dispatchers.IO) { openNetflixCoroutine(this@HomeFragment) }
            }
        }
        ClickEvents.clicks(binding.browserBtn).onClick {
            findNavControllerOrNull()?.navigate(R.id.action_homeFragment_to_homeBrowserFragment, null)
        }
        // Each icon opens the picker of its family; the cast icon offers to disconnect a connected TV.
        ClickEvents.clicks(binding.ivCastFragHome).onClick {
            // With no connected device the click goes to the generic picker listener instead.
            if (homeViewModel.connectedDevice != null) HomeCastDeviceAction(this)()
            else ViewClickListener(this, 3).onClick(binding.ivCastFragHome)
        }
        ClickEvents.clicks(binding.ivRokuFragHome).onClick(HomeDeviceClickListener(this, 0))
        ClickEvents.clicks(binding.ivFireFragHome).onClick(ActionClickListener(this, 6))
        ClickEvents.clicks(binding.ivAppleFragHome).onClick(HomeMiraClickListener(this, 1))
        // Each view creation resets the shared connection list to empty.
        homeViewModel.isDeviceConnected.value = emptyList()
        arguments?.let { safeBundle ->
            streamingSource = safeBundle.getString("streaming").toString()
            Log.d("fromService", streamingSource!!)
            if (streamingSource != null && streamingSource == "browser") {
                findNavControllerOrNull()?.navigate(R.id.action_homeFragment_to_homeBrowserFragment, null)
                // Arguments persist with the fragment, so without removing the key, returning to
                // this screen would redirect to the browser again.
                safeBundle.remove("streaming")
                streamingSource = null
            }
        }
        if (adManager == null) {
            activity?.let { act ->
                if (act is MainActivity) {
                    adManager = NativeAdManager(act)
                }
            }
        }
        // The home native ad fills the two admob containers; the exit ad is requested with no
        // containers.
        adManager?.loadHomeAd(
            binding.admobParentContainer, binding.admobNativeContainer, getString(R.string.native_home)
        )
        adManager?.loadExitAd(
            null, null, getString(R.string.native_exit_ad)
        )
        // When MainActivity.isVisible is false, the activity instance is asked to show its dialog
        // fragment; any exception is ignored.
        if (!MainActivity.isVisible) {
            try {
                MainActivity.instance?.showDialogFragment()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Only checks that some network is active, which does not prove that the internet can be
     * reached.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = requireContext().getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        return connectivityManager.activeNetworkInfo != null
    }

    /**
     * Assigned in init because registerForActivityResult has to be called before the fragment is
     * created.
     */
    private lateinit var permissionRequester: ActivityResultLauncher<Array<String>>

    /**
     * The order matters: hasStoragePermissions reads these entries by index.
     */
    private val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
        )
    } else {
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    init {
        permissionRequester =
            // Granted goes on to checkPrerequisites; a refusal shows the permission dialog.
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ListenerAdapter(this, 3))
    }

    /**
     * Permissions are checked before connectivity. When permission is granted but the device is
     * offline, the dialog shows. When both are missing, only the permission request happens now,
     * and connectivity is checked again when the result calls back here.
     */
    fun checkPrerequisites() {
        if (hasStoragePermissions() && isNetworkAvailable()) {
            navigateToMediaType()
        } else if (!hasStoragePermissions()) {
            permissionRequester.launch(requiredPermissions)
        } else if (!isNetworkAvailable()) {
            showNoInternetDialog()
        }
    }

    /**
     * On API 33 and above all three media permissions must be granted; below that, read and write
     * external storage are both required, the second named directly rather than by index.
     */
    private fun hasStoragePermissions(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(
                requireContext(), requiredPermissions[0]
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireContext(), requiredPermissions[1]
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireContext(), requiredPermissions[2]
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            return ContextCompat.checkSelfPermission(
                requireContext(), requiredPermissions[0]
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Every media type goes to the same destination, and the serialized viewType in args tells
     * that screen which media to list.
     */
    fun navigateToMediaType() {
        val args = Bundle()
        args.putSerializable("viewType", viewType)
        // With no device connected, discovery runs first and an interstitial is shown before
        // navigating.
        if (homeViewModel.connectedDevice == null) {
            startDeviceDiscovery { device ->
                homeViewModel.connectedDevice = device
                InterstitialHelper.showAndLoadInterstitialWithLoading(requireActivity(), {
                    findNavControllerOrNull()?.navigate(R.id.action_homeFragment_to_homeVideosFragment, args)
                }, {})
            }
        } else {
            // A device whose serviceId is "dial" in any letter case is discovered again and
            // replaced, and navigation then follows with no interstitial.
            if (homeViewModel.connectedDevice?.serviceId?.lowercase() == "dial") {
                startDeviceDiscovery { device ->
                    homeViewModel.connectedDevice = device
                    // Navigation can throw, for example when the current destination has no such
                    // action; such failures are swallowed.
                    try {
                        findNavControllerOrNull()?.navigate(
                            R.id.action_homeFragment_to_homeVideosFragment, args
                        )
                    } catch (_: Exception) {
                    }
                }
            } else {
                try {
                    findNavControllerOrNull()?.navigate(
                        R.id.action_homeFragment_to_homeVideosFragment, args
                    )
                } catch (_: Exception) {
                }
            }
        }
    }


    /**
     * The dialog object is created once, but the content view is set again on each call, so the
     * button listeners are rebound every time.
     */
    fun showNoInternetDialog() {
        if (noInternetDialog == null) {
            noInternetDialog = Dialog(requireContext())
        }
        noInternetDialog?.setContentView(R.layout.dialog_no_internet)
        noInternetDialog?.window?.let { window ->
            dialogWidthCenterBottom(0, window)
        }
        val btnOk = noInternetDialog?.findViewById<MaterialButton>(R.id.btnOpenWifiSettings)
        val btnCancel = noInternetDialog?.findViewById<TextView>(R.id.btnCancel)
        btnOk?.setOnClickListener {
            // Opens the system Wi-Fi settings and closes the dialog.
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            noInternetDialog?.dismiss()
        }
        btnCancel?.setOnClickListener { noInternetDialog?.dismiss() }
        noInternetDialog?.show()

    }
}
