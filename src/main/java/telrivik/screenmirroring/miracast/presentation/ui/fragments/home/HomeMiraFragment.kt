/*
 * Drives the Miracast home screen: it builds its view binding by hand, toggles the floating
 * overlay services from a switch, and opens the system cast settings behind an interstitial. The
 * companion holds a static reference to the live fragment plus two static handlers that take the
 * fragment as an argument, one for the switch state and one for the connect action. Two coroutines
 * tied to the view lifecycle copy the streaming flag and the presentation display id into the UI,
 * showing the stop state only while a display is attached and no stream is running. onResume
 * resyncs the switch with whether the floating service is actually running.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments.home

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings

import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.core.camBrush.BrushService
import telrivik.screenmirroring.miracast.core.camBrush.FaceCamService
import telrivik.screenmirroring.miracast.core.camBrush.FloatingService
import telrivik.screenmirroring.miracast.core.service.ForegroundService
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

import com.google.android.material.card.MaterialCardView
import com.skyfishjy.library.RippleBackground

import app.home.callbacks.MiraCheckChangeListener
import app.ui.DebouncedClickListener
import app.ui.UiUtils
import app.ui.binding.HomeMiraBinding
import app.callbacks.ListenerAdapter
import app.callbacks.ConfigurableCallback
import app.ui.listeners2.ToggleClickListener
import app.ui.listeners2.ToolClickHandler
import ads.interstitial.InterstitialHelper
import fragmentactions.BaseCastFragment

import clicks.ClickEvents

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeMiraFragment : BaseCastFragment() {
    /**
     * Assigned only in onCreateView once every required view is found; reading it earlier, as
     * onResume or uncheckFloatingSwitch would before the view exists, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: HomeMiraBinding

    /**
     * Holds the last value collected from ForegroundService's streaming state while the view is
     * STARTED; when true it blocks the connect button and keeps the UI in its connect state even
     * if a display id is set.
     */
    var isStreaming:Boolean = false

    /**
     * Registered in a property initializer so registration happens during construction, before the
     * fragment is created, as registerForActivityResult requires; the companion launches it with
     * the overlay permission screen.
     */
    private val overlayPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ListenerAdapter(this, 4))

    /**
     * Launched by btnTvConnect with the system cast settings intent.
     */
    private val castSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ConfigurableCallback(this, 2))
    companion object{
        // Set in onCreate and again in onViewCreated, cleared in onDestroyView, so it is null
        // while the fragment has no view; a view rebuilt from the back stack skips onCreate, and
        // onViewCreated still restores it.
        var instance: HomeMiraFragment? = null

        // Checked: with overlay permission, starts FloatingService with action "start"; without
        // it, opens the overlay permission screen instead, and the service is not started in this
        // call. Unchecked: sends stop actions to FloatingService, FaceCamService and BrushService.
        // Nothing happens when the fragment is detached, because activity is then null.
        @JvmStatic
        fun fragmentTvFloatCheckChange(fragment:HomeMiraFragment ,isChecked: Boolean) {
            fragment.logEvent("mira_cast_home_btn_floating_click")
            fragment.activity?.apply {
                if (isChecked) {
                    if (Settings.canDrawOverlays(fragment.requireContext())) {
                        val floatingServiceIntent = Intent(this, FloatingService::class.java)
                        floatingServiceIntent.action = "start"
                        // A failed start is swallowed, so toggling the switch cannot crash the
                        // screen.
                        try {
                            startService(floatingServiceIntent)
                        } catch (_: Exception) {
                        }
                    } else {
                        val overlayIntent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                        // The package: URI opens the permission screen for this app rather than
                        // the full list.
                        overlayIntent.data = Uri.parse("package:$packageName")
                        fragment.overlayPermissionLauncher.launch(overlayIntent)
                    }
                } else {
                    val floatingServiceIntent = Intent(this, FloatingService::class.java)
                    floatingServiceIntent.action = "stop"
                    // Each stop is wrapped on its own, so a failure stopping one service still
                    // lets the following stop intents be sent.
                    try {
                        startService(floatingServiceIntent)
                    } catch (_: Exception) {
                    }

                    val faceCamStopIntent = Intent(this, FaceCamService::class.java)
                    faceCamStopIntent.action = "STOP"
                    try {
                        startService(faceCamStopIntent)
                    } catch (_: Exception) {
                    }

                    val brushStopIntent = Intent(this, BrushService::class.java)
                    brushStopIntent.action = "STOP"
                    try {
                        startService(brushStopIntent)
                    } catch (_: Exception) {
                    }
                }
            }
        }

        // Opens the system cast settings. On devices without that screen, launch throws; any
        // Throwable is caught, logged and shown as a not-supported toast instead of crashing.
        @JvmStatic
        fun btnTvConnect(fragment: HomeMiraFragment) {
            fragment.logEvent("mira_cast_home_btn_connect_click")
            try {
                Log.i("tv_cast_frag", "btnTvConnect:3 ")
                fragment.castSettingsLauncher.launch(Intent(Settings.ACTION_CAST_SETTINGS))
            }
            catch (e1: Throwable) {
                Log.i("tv_cast_frag", "btnTvConnect3:Exception - ${e1.message} ")
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.not_supported),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        instance = this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_tv_cast, container, false)

        // Every required view must be present; the id looked up last is reported when one is missing
        var missingId = R.id.btn_connect
        // The labelled run block lets each failed lookup jump out with return@bind to the throw
        // below, while the success path returns from onCreateView itself, so the throw runs only
        // when a view is missing.
        run bind@{
            val btnConnect = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_connect) ?: return@bind
            missingId = R.id.fl_adplaceholder
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_adplaceholder) ?: return@bind
            missingId = R.id.floating_card
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.floating_card) ?: return@bind
            missingId = R.id.frag_tv_float
            val fragTvFloat = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.frag_tv_float) ?: return@bind
            missingId = R.id.frag_tv_ripple
            val fragTvRipple = ViewBindings.findChildViewById<RippleBackground>(view, R.id.frag_tv_ripple) ?: return@bind
            missingId = R.id.frag_tv_ripple_red
            val fragTvRippleRed =
                ViewBindings.findChildViewById<RippleBackground>(view, R.id.frag_tv_ripple_red) ?: return@bind
            missingId = R.id.imageView5
            ViewBindings.findChildViewById<ImageView>(view, R.id.imageView5) ?: return@bind
            missingId = R.id.iv_guide_floating
            val ivGuideFloating = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_guide_floating) ?: return@bind
            missingId = R.id.loadingadtext
            ViewBindings.findChildViewById<TextView>(view, R.id.loadingadtext) ?: return@bind
            missingId = R.id.materialCardView
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.materialCardView) ?: return@bind
            missingId = R.id.native_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.native_container) ?: return@bind
            missingId = R.id.textView3
            val textView3 = ViewBindings.findChildViewById<TextView>(view, R.id.textView3) ?: return@bind
            missingId = R.id.textView5
            ViewBindings.findChildViewById<TextView>(view, R.id.textView5) ?: return@bind
            missingId = R.id.tv_supportedDevices_frag_home_mira
            val tvSupportedDevicesFragHomeMira =
                ViewBindings.findChildViewById<TextView>(view, R.id.tv_supportedDevices_frag_home_mira) ?: return@bind

            // Only the views used later are kept; the others are looked up just to check they
            // exist. The cast requires the layout root to be a ConstraintLayout.
            binding = HomeMiraBinding(
                view as ConstraintLayout,
                btnConnect,
                fragTvFloat,
                fragTvRipple,
                fragTvRippleRed,
                ivGuideFloating,
                textView3,
                tvSupportedDevicesFragHomeMira
            )

            logScreenView("mira_cast_home_on_create_view")

            return binding.root
        }
        // Example: if frag_tv_float is absent, missingId was last set to R.id.frag_tv_float, so
        // its full resource name appears in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")

    }

    override fun onDestroyView() {
        super.onDestroyView()
        instance = null
        Log.d("tv_cast_frag", "onDestroyView: ")
    }

    override fun onResume() {
        super.onResume()
        Log.d("tv_cast_frag", "onResume: ")
        (activity as? MainActivity)?.registerRouteCallback()
        // Resyncs the switch with the service's real state, for instance after it was stopped
        // elsewhere; setting isChecked notifies the listener registered in onViewCreated whenever
        // the value changes.
        binding.fragTvFloat.isChecked = UiUtils.isServiceRunning(requireContext(), FloatingService::class.java)
    }

    @SuppressLint("ResourceAsColor", "UnsafeRepeatOnLifecycleDetector")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        instance = this

        // Collection runs only while the view is STARTED, restarts on each return to that state
        // and ends with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
                            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                                ForegroundService.Companion.streamingState.collect { it ->
                                    isStreaming = it
                                }
                            }
                        }

        Log.d("CASTT",isStreaming.toString())


        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                MainActivity.presentationDisplayId.collect { displayId ->
                    Log.d("CASTT",isStreaming.toString())
                    // Example: display id 3 with no stream gives the stop icon and red ripple; id
                    // -1, or any id while isStreaming is true, gives the connect icon and normal
                    // ripple. isStreaming is read as last stored by the other collector, so a
                    // change in streaming alone does not redraw until the display id emits.
                    if (displayId != -1 && !isStreaming) {
                        withContext(Dispatchers.Main) {
                            binding.btnConnect.setImageResource(R.drawable.ic_stop_mira)
                            binding.textView3.text = getString(R.string.stop)
                            logEvent("home_mira_casting_started")
                            binding.fragTvRipple.stopRippleAnimation()
                            binding.fragTvRippleRed.startRippleAnimation()
                        }
                    } else {
                        Log.d("CASTT",isStreaming.toString())
                        withContext(Dispatchers.Main) {
                            binding.btnConnect.setImageResource(R.drawable.ic_connect)
                            binding.textView3.text = getString(R.string.connect)
                            logEvent("home_mira_casting_stoped")
                            binding.fragTvRipple.startRippleAnimation()
                            binding.fragTvRippleRed.stopRippleAnimation()
                        }
                    }
                    Log.d("CASTS", (MainActivity.presentationDisplayId.value).toString())
                }
            }
        }
        logScreenView("mira_cast_home_fragment")

        // Applies the same rule at once from the current id, without logging an event, so the
        // button is right before the collector first emits.
        if (MainActivity.presentationDisplayId.value != -1 && !isStreaming) {
            binding.btnConnect.setImageResource(R.drawable.ic_stop_mira)
            binding.textView3.text = getString(R.string.stop)
            binding.fragTvRipple.stopRippleAnimation()
            binding.fragTvRippleRed.startRippleAnimation()
        } else {
            binding.btnConnect.setImageResource(R.drawable.ic_connect)
            binding.textView3.text = getString(R.string.connect)
            binding.fragTvRipple.startRippleAnimation()
            binding.fragTvRippleRed.stopRippleAnimation()
        }

        ClickEvents.clicks(binding.ivGuideFloating).subscribe(ToolClickHandler(this, 8))

        // The streaming check is made at click time, using the last value the collector stored.
        binding.btnConnect.setOnClickListener(
            DebouncedClickListener(
                600L,
                onClick = {
                    if (isStreaming) {
                        Toast.makeText(requireContext(),
                            getString(R.string.cannot_start_stream),
                            Toast.LENGTH_LONG).show()}
                    else{
                        // Cast settings open only after the interstitial is dismissed. The
                        // canGoBack path does nothing.
                        InterstitialHelper.showAndLoadInterstitialWithLoadingWithoutCapping(
                                                            requireActivity(),
                                                            canGoBack = {},
                                                            adDissmissed = ShowMiracastDialogAction(this)
                                                        )

                    }
                }
            )
        )
        binding.tvSupportedDevicesFragHomeMira.setOnClickListener(ToggleClickListener(this, 7))

        // Registered after the initial button state is drawn; the switch itself gets its state in
        // onResume, and that assignment can fire this listener.
        binding.fragTvFloat.setOnCheckedChangeListener(MiraCheckChangeListener(this))





    }

    /**
     * Through CompoundButton this also notifies the change listener, but only when the switch was
     * on.
     */
    fun uncheckFloatingSwitch() {
        binding.fragTvFloat.isChecked = false
    }

}
