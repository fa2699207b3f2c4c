/*
 * Shows the onboarding welcome screen. It inflates the layout, wires three option buttons and the
 * top title to click listeners, and loads one native ad when the host is MainActivity. A
 * back-press callback registered in onCreate pops the back stack, or ends the process when no
 * home-screen entry exists. While the view is at least STARTED, a collector on the premium flow
 * hides the ad container whenever it emits true. navigateToPhoneOption forwards a viewType string
 * to the next destination.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import fragmentactions.BaseCastFragment
import ads.interstitial.NativeAdManager
import app.ui.UiUtils
import databinding.FragmentWelcomeBinding
import app.ui.listeners2.ActionClickListener
import app.ui.listeners2.ToggleClickListener
import app.ui.listeners2.ToolClickHandler
import app.ui.listeners2.ActionClickListener2
import clicks.ClickEvents
import callbacks.AdLoadCallback
import ads.AdUnitIds
import config.AppConfig
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

class WelcomeFragment : BaseCastFragment() {
    private lateinit var binding: FragmentWelcomeBinding
    private var adLoader: NativeAdManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) { // true => enabled
                override fun handleOnBackPressed() {
                    // Leave the app when the home screen is not on the back stack
                    val hasHome = try {
                        // getBackStackEntry throws IllegalArgumentException when the destination
                        // is not on the back stack, so the catch below turns that case into false.
                        findNavController().getBackStackEntry(R.id.homeFragment)
                        true
                    } catch (e: IllegalArgumentException) {
                        false
                    }
                    // exitProcess does not return, so the pop below runs only when a home entry
                    // exists.
                    if (!hasHome) exitProcess(0)
                    findNavController().popBackStack()
                }
            }

        // Passing this fragment as the lifecycle owner makes the callback active only while the
        // fragment is at least STARTED and removes it when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_welcome, container, false)
        val binding = FragmentWelcomeBinding.bind(view)
        // The binding must be stored here because onViewCreated, which runs after this method,
        // reads the lateinit field.
        this.binding = binding
        logEvent("step1_on_create_view")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logEvent("step1_on_destroy_view")
    }

    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView("step1_screen_name")
        binding.includeTop.icon.visibility = View.GONE

        viewLifecycleOwner.lifecycleScope.launch {
            // The collection is cancelled when the view drops below STARTED and restarted on
            // return, so the premium flow is collected afresh each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // This block runs only when the UI is visible on screen
                AppConfig.premiumState.collect { isPremium ->
                    if (isPremium) {
                        binding.admobParentContainer.visibility = View.GONE
                    }
                }
            }
        }
        // Each listener receives this fragment and its own integer.
        ClickEvents.clicks(binding.fragWelTvBtn).subscribe(ActionClickListener(this, 9))
        ClickEvents.clicks(binding.fragWelPcBtn).subscribe(ActionClickListener2(this, 8))
        ClickEvents.clicks(binding.fragWelPhoneBtn).subscribe(ToolClickHandler(this, 10))
        binding.includeTop.title.setOnClickListener(ToggleClickListener(this, 12))

        // adLoader is a fragment field, so it survives view recreation and is built once per
        // fragment. Outside MainActivity it stays null and no ad is loaded.
        if (adLoader == null) {
            if (activity is MainActivity) {
                adLoader = NativeAdManager(activity as MainActivity)
            }

        }
        // The style is applied before every load.
        adLoader?.setStyle(AdUnitIds.helpCtaButtonColor, AdUnitIds.helpCtaTextColor, AdUnitIds.helpCtaRoundness)
        if (adLoader != null)
            adLoader?.loadSingleAd(
                binding.admobParentContainer, binding.admobNativeContainer,
                getString(R.string.native_wellcome),
                AdLoadCallback.DEFAULT
            )
    }

    /**
     * Foreground changes are ignored on this screen.
     */
    override fun onStateChanged(isForeground: Boolean) {}

    /**
     * For example, passing "tv" stores "viewType" = "tv" in the bundle, and null is stored as
     * null. The safe call skips navigation when no controller is found.
     */
    fun navigateToPhoneOption(viewType: String?) {
        val bundle = Bundle()

        bundle.putString("viewType", viewType)
        UiUtils.findNavControllerOrNull(this)
            ?.navigate(
                R.id.action_welcomeFragment_to_phoneToOptionFragment,
                bundle
            )
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
