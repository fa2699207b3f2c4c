/*
 * Runs the screen for streaming to a browser. It starts and stops the stream by sending intents to
 * the app service, and shows the server addresses, PIN state and last error. It also shows
 * connected clients in a bottom sheet, a switch for the floating overlay service, a countdown
 * sheet for non-premium users, and a native ad. onCreate builds the timer sheet and the back
 * handler. onCreateView assigns the binding, and onViewCreated wires clicks, builds the clients
 * sheet and registers observers on MainActivity's shared state. onServiceState rewrites the UI
 * from a ServiceState, and the static companion references let other code reach the current
 * fragment.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments.home

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.core.camBrush.FloatingService
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import info.dvkr.screenstream.common.AppError
import info.dvkr.screenstream.common.asString
import info.dvkr.screenstream.common.getLog
import info.dvkr.screenstream.mjpeg.AddressInUseException
import info.dvkr.screenstream.mjpeg.AddressNotFoundException
import info.dvkr.screenstream.mjpeg.BitmapFormatException
import info.dvkr.screenstream.mjpeg.CastSecurityException
import info.dvkr.screenstream.mjpeg.MjpegClient
import info.dvkr.screenstream.mjpeg.settings.MjpegSettings
import java.net.Inet6Address
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import databinding.FragmentStreamBinding
import databinding.ItemClientBinding as ClientItemBinding
import databinding.ItemAddressBinding
import app.home.callbacks.BrowserStateObserver
import app.home.callbacks.BrowserMessageObserver
import ads.interstitial.InterstitialHelper
import ads.interstitial.NativeAdManager
import config.AppConfig
import extensions.copyAddress
import extensions.openInBrowser
import extensions.shareAddress
import extensions.showQrCode
import network.NetworkUtils
import clicks.ClickDebounce
import ads.AdUnitIds
import fragmentactions.BaseCastFragment
import extensions.findNavControllerOrNull
import app.ui.UiUtils.isServiceRunning
import logging.AppLog
import service.IntentAction
import service.ServiceMessage

class HomeBrowserFragment : BaseCastFragment() {
    /**
     * Log tag used by the back handler and by updateTimerDisplay.
     */
    @JvmField var TAG = "HOME_TAG"
    lateinit var binding: FragmentStreamBinding
    /**
     * Written only by onServiceState, so it reflects the last ServiceState that was rendered
     * rather than the live service.
     */
    @JvmField var isStreaming = false
    private var adLoader: NativeAdManager? = null

    /**
     * Created once in onCreate and reused by showTimerDialog, updateTimerDisplay and
     * dismissTimerDialog, so those must not run before onCreate.
     */
    private lateinit var timerDialog: BottomSheetDialog
    /**
     * The clients sheet, its adapter and its empty-state text are built in onViewCreated and stay
     * null until then.
     */
    @JvmField var clientsDialog: BottomSheetDialog? = null
    @JvmField var clientAdapter: ClientAdapter? = null
    @JvmField var clientsEmptyView: TextView? = null
    private lateinit var backCallback: OnBackPressedCallback
    private val settings: MjpegSettings by inject()
    /**
     * Holds the last error rendered by onServiceState, so the error layout is touched and logged
     * only when the error changes by equals().
     */
    private var lastError: AppError? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // instance is cleared in onDestroyView and set again in onViewCreated, while lastInstance
        // keeps this fragment after its view is gone.
        instance = this
        lastInstance = this
        timerDialog = BottomSheetDialog(requireContext(), R.style.RoundedBottomSheetDialog)
        // Back press first shows an interstitial, and only in the completion lambda pops the back
        // stack; any exception from popping is swallowed.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                InterstitialHelper.showAndLoadInterstitialWithLoading(requireActivity(), {}) {
                    try {
                        findNavControllerOrNull()?.popBackStack()
                        Log.d(TAG, " Home browser called back")
                    } catch (e: Exception) {
                    }
                }
            }
        }
        // Registered with the fragment as owner; onDestroyView calls remove(), which detaches the
        // callback whichever owner added it.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    /**
     * Suspends because it reads the settings flows with first(). It uses binding, so it must only
     * be called while the view exists.
     */
    suspend fun onServiceState(serviceState: ServiceMessage.ServiceState) {
        binding.apply {
            if (serviceState.isStreaming) {
                httpBeforeInfoCard.visibility = View.GONE
                fragStreamBtnStart.setCardBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.color_green)
                )
                fragStreamStartStop.text = getString(R.string.stop_streaming)
                fragStreamPlayStop.setImageResource(R.drawable.ic_stop)
                // The start card's click action is replaced on every state, so while streaming the
                // same card sends StopStream instead of opening the start dialog.
                ClickDebounce.of(fragStreamBtnStart).onClick {
                    IntentAction.StopStream.sendToAppService(requireContext())
                }
                isStreaming = true
            } else {
                httpBeforeInfoCard.visibility = View.VISIBLE
                fragStreamBtnStart.setCardBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.orange_color)
                )
                fragStreamStartStop.text = getString(R.string.start_streaming)
                fragStreamPlayStop.setImageResource(R.drawable.ic_play)
                // Unchecking the float switch fires its listener when the state changes, which
                // stops FloatingService whenever streaming is off.
                resetStartToggle()
                ClickDebounce.of(fragStreamBtnStart).onClick {
                    showStartDialog()
                }
                isStreaming = false
            }

            // The address list is rebuilt from scratch on every state, so repeated states do not
            // pile up duplicate rows.
            fragStreamIpLayout.removeAllViews()
            if (serviceState.netInterfaces.isEmpty()) {
                val addressBinding = ItemAddressBinding.inflate(layoutInflater, fragStreamIpLayout, false)
                addressBinding.tvItemAddress.text = getString(R.string.no_address_found)
                fragStreamIpLayout.addView(addressBinding.root)
            } else {
                // IPv4 addresses are listed before IPv6 ones
                serviceState.netInterfaces.sortedBy { it.address is Inet6Address }.forEach { netInterface ->
                    val addressBinding = ItemAddressBinding.inflate(layoutInflater, fragStreamIpLayout, false)
                    val fullAddress =
                        "http://" + netInterface.address.asString() + ":" + settings.serverPortFlow.first()
                    addressBinding.tvItemAddress.text = fullAddress
                    ClickDebounce.of(addressBinding.ivItemAddressOpen).onClick { openInBrowser(fullAddress) }
                    ClickDebounce.of(addressBinding.ivItemAddressQr).onClick {
                        // Reads the row's text, which was set to fullAddress just above.
                        showQrCode(addressBinding.tvItemAddress.text.toString())
                    }
                    ClickDebounce.of(addressBinding.ivItemAddressShare).onClick { shareAddress(fullAddress) }
                    ClickDebounce.of(addressBinding.ivItemAddressCopy).onClick { copyAddress(fullAddress) }
                    fragStreamIpLayout.addView(addressBinding.root)
                }
            }

            // There are three outcomes: PIN disabled shows the disabled string; PIN enabled while
            // streaming with hide-on-start shows "*"; otherwise the actual PIN is shown.
            if (settings.enablePinFlow.first()) {
                if (serviceState.isStreaming && settings.hidePinOnStartFlow.first()) {
                    fragStreamPinStatus.text = getString(R.string.stream_fragment_pin, "*")
                } else {
                    fragStreamPinStatus.text = getString(R.string.stream_fragment_pin, settings.pinFlow.first())
                }
            } else {
                fragStreamPinStatus.text = getString(R.string.disabled)
            }
        }

        val appError = serviceState.appError
        // A null error hides the error layout. Known exception types map to fixed strings and any
        // other error shows its toString().
        if (lastError != appError) {
            if (appError == null) {
                binding.fragmentStreamErrorLayout.visibility = View.GONE
            } else {
                AppLog.error(getLog("showError", appError.toString()))
                binding.tvFragmentStreamError.text = when (appError) {
                    is AddressInUseException -> getString(R.string.browser_error1)
                    is CastSecurityException -> getString(R.string.browser_error2)
                    is AddressNotFoundException -> getString(R.string.browser_error3)
                    is BitmapFormatException -> getString(R.string.browser_error4)
                    else -> appError.toString()
                }
                binding.fragmentStreamErrorLayout.visibility = View.VISIBLE
            }
            // Updated after rendering, so the same error arriving again is neither re-logged nor
            // re-rendered.
            lastError = appError
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and is assigned only here, so every member that touches binding must
        // run after onCreateView.
        val root = inflater.inflate(R.layout.fragment_stream, container, false)
        binding = FragmentStreamBinding.bind(root)
        logEvent("browser_home_on_create_view")
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only instance is cleared; lastInstance keeps pointing at this fragment.
        instance = null
        logEvent("browser_home_on_destroy_view")
        backCallback.remove()
    }

    override fun onResume() {
        super.onResume()
        // Resyncs the switch with whether FloatingService is running; since its listener is
        // already attached, a change here also starts or stops the service.
        binding.fragStreamFloatSwitch.isChecked = isServiceRunning(requireContext(), FloatingService::class.java)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView("browser_home_fragment")
        instance = this
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // Collects the premium flag only while the view is at least STARTED. A true value hides
        // the ad container, and nothing here shows it again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                AppConfig.isEnabledFlow.collect { isPremium ->
                    if (isPremium) {
                        binding.admobParentContainer.visibility = View.GONE
                    }
                }
            }
        }

        // The client count starts at "0" on every new view.
        binding.fragStreamClient.text = "0"
        // A new clients sheet is built for each view: no title, transparent background, full width
        // and content height.
        clientsDialog = BottomSheetDialog(requireContext(), R.style.RoundedBottomSheetDialog)
        clientsDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        clientsDialog?.window?.let { it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
        clientsDialog?.setContentView(R.layout.dialog_clients)
        clientsDialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val doneBtn = clientsDialog?.findViewById<MaterialButton>(R.id.dialog_clients_ok)
        clientsEmptyView = clientsDialog?.findViewById(R.id.dialog_clients_tv)
        doneBtn?.setOnClickListener {
            clientsDialog?.dismiss()
        }
        val clientsRv = clientsDialog?.findViewById<RecyclerView>(R.id.dialog_clients_rv)
        clientsRv?.let {
            it.itemAnimator = DefaultItemAnimator()
            // Stable ids rely on ClientAdapter.getItemId returning the client id.
            clientAdapter = ClientAdapter().apply { setHasStableIds(true) }
            it.adapter = clientAdapter
            // The adapter was just created, so its list is empty here and the empty-state text
            // starts visible.
            val isEmpty = clientAdapter?.currentList?.isEmpty() == true
            clientsEmptyView?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        }
        // Toggling the switch goes through its checked-change listener, so the floating icon and
        // the switch share one start/stop path.
        ClickDebounce.of(binding.ivBrowserFloating).onClick {
            binding.fragStreamFloatSwitch.toggle()
        }
        ClickDebounce.of(binding.fragStreamBrowserCard).onClick {
            showStartDialog()
        }
        // The settings tabs (ToggleClickListener kind 6).
        binding.ivBrowserSettings.setOnClickListener(app.ui.listeners2.ToggleClickListener(this, 6))
        binding.fragStreamClientsLayout.setOnClickListener {
            clientsDialog?.show()
        }
        // Checked starts FloatingService and unchecked stops it. The listener fires only on an
        // actual change of state.
        binding.fragStreamFloatSwitch.setOnCheckedChangeListener { _, isChecked ->
            val intent = Intent(requireContext(), FloatingService::class.java)
            if (isChecked) {
                requireContext().startService(intent)
            } else {
                requireContext().stopService(intent)
            }
        }
        // Both observers receive this fragment and are tied to the view lifecycle, so they stop at
        // onDestroyView.
        MainActivity.appState.observe(viewLifecycleOwner, BrowserStateObserver(this))
        MainActivity.settingsState.observe(viewLifecycleOwner, BrowserMessageObserver(this))

        // A true "TimeLimitReached" argument starts streaming at once without the start dialog;
        // missing arguments count as false.
        val shouldStart = arguments?.getBoolean("TimeLimitReached") ?: false
        if (shouldStart) {
            startStreaming()
        }
        // The ad manager is a fragment field, so it is created once, and only when hosted by
        // MainActivity; it is then reused when the view is recreated.
        if (adLoader == null) {
            val hostActivity = activity
            if (hostActivity is MainActivity) {
                adLoader = NativeAdManager(hostActivity)
            }
        }
        adLoader?.setStyle(AdUnitIds.browserCtaButtonColor, AdUnitIds.browserCtaTextColor, AdUnitIds.browserCtaRoundness)
        adLoader?.loadHomeAd(
            binding.admobParentContainer,
            binding.admobNativeContainer,
            getString(R.string.native_browser_ad)
        )
    }


    /**
     * Only non-premium users see this sheet. The layout is set again on each call, and exceptions
     * from show() are swallowed. The countdown text views are filled by updateTimerDisplay, which
     * looks up the same ids on timerDialog.
     */
    fun showTimerDialog() {
        if (!AppConfig.isPremium) {

            val dialog = timerDialog
            dialog.setContentView(R.layout.dialog_timer_for_fragment)
            dialog.window?.let { it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }

            try {
                dialog.show()
            } catch (e: Exception) {

            }
            val btnStopStreaming = dialog.findViewById<CardView>(R.id.btnStopStreaming)
            val btnGetPremium = dialog.findViewById<CardView>(R.id.btnGetPremium)
            val tvRemainingHours = dialog.findViewById<TextView>(R.id.tvRemainingHours)
            val tvRemainingMinutes = dialog.findViewById<TextView>(R.id.tvRemainingMinutes)
            val tvRemainingSeconds = dialog.findViewById<TextView>(R.id.tvRemainingSeconds)
            btnStopStreaming?.setOnClickListener {
                IntentAction.StopStream.sendToAppService(requireContext())
                dismissTimerDialog()
            }
            btnGetPremium?.setOnClickListener {
                // Does nothing if MainActivity has no current instance.
                MainActivity.instance?.showDialogFragment()
            }
        }
    }

    /**
     * With a network, non-premium users get a notice sheet whose start button begins streaming and
     * whose premium button only dismisses it; premium users start at once. Without a network, an
     * error dialog is shown whose retry button closes it and runs this check again.
     */
    fun showStartDialog() {
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            if (!AppConfig.isPremium) {
                val dialog = BottomSheetDialog(requireContext(), R.style.RoundedBottomSheetDialog)
                dialog.setContentView(R.layout.dialog_timer)
                dialog.window?.let { it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
                dialog.show()
                dialog.findViewById<AppCompatButton>(R.id.btnStartStreaming)?.setOnClickListener {
                    dialog.dismiss()
                    startStreaming()
                }
                dialog.findViewById<CardView>(R.id.btnGetPremium)?.setOnClickListener {
                    dialog.dismiss()
                }
            } else {
                startStreaming()
            }
        } else {

            val dialog = Dialog(requireContext())
            dialog.setContentView(R.layout.dialog_network_error_browser)
            dialog.window?.let { it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
            dialog.show()
            val tryAgainBtn = dialog.findViewById<MaterialButton>(R.id.btn_try_again)
            dialog.findViewById<TextView>(R.id.dialog_cancel).setOnClickListener {
                dialog.dismiss()
            }
            tryAgainBtn.setOnClickListener {
                dialog.dismiss()
                showStartDialog()
            }
        }
    }

    /**
     * Can be reached from dialog clicks after the fragment has detached, so the context check
     * keeps requireContext() from throwing.
     */
    fun startStreaming() {
        logEvent("browser_home_start_btn_clicked")
        if (context != null) {
            IntentAction.StartStream.sendToAppService(requireContext())
        }
    }


    /**
     * Splits the milliseconds into hours, minutes and seconds. For example, 3,725,000 ms is 3725
     * s, which gives "01" hours, "02" minutes and "05" seconds. Hours are not wrapped, so 25 hours
     * shows "25". The SimpleDateFormat value is only logged, and it formats the number as a clock
     * time rather than a countdown.
     */
    fun updateTimerDisplay(milliseconds: Long) {
        val sdf = SimpleDateFormat("hh:mm:ss", Locale.getDefault())
        val time = sdf.format(Date(milliseconds))
        Log.d(TAG, time)
        val seconds = milliseconds / 1000
        val minutes = seconds / 60
        val hours = minutes / 60
        val remainingSeconds = seconds % 60
        val remainingMinutes = minutes % 60
        timerDialog.findViewById<TextView>(R.id.tvRemainingHours)?.text =
            String.format("%02d", hours)
        timerDialog.findViewById<TextView>(R.id.tvRemainingMinutes)?.text =
            String.format("%02d", remainingMinutes)
        timerDialog.findViewById<TextView>(R.id.tvRemainingSeconds)?.text =
            String.format("%02d", remainingSeconds)
    }


    /**
     * Items are matched by id, and their contents by equals. A client whose fields change but
     * whose id stays the same is rebound in place rather than removed and re-added.
     */
    class ClientAdapter : ListAdapter<MjpegClient, ClientViewHolder>(object :
        DiffUtil.ItemCallback<MjpegClient>() {
        override fun areItemsTheSame(oldItem: MjpegClient, newItem: MjpegClient) =
            oldItem.id == newItem.id


        override fun areContentsTheSame(oldItem: MjpegClient, newItem: MjpegClient) =
            oldItem == newItem
    }) {

        // Returns the client id, so ids stay stable as setHasStableIds(true) requires.
        override fun getItemId(position: Int): Long = getItem(position).id

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_client, parent, false)
            return ClientViewHolder(ClientItemBinding.bind(view))
        }

        override fun onBindViewHolder(holder: ClientViewHolder, position: Int) {
            val item = getItem(position)

            holder.binding.tvClientItemAddress.text = item.clientAddress

            holder.binding.tvClientItemStatus.apply {
                // The first matching status wins: blocked, then disconnected, then slow, then
                // connected. For example, a client that is both blocked and disconnected shows
                // "blocked" in red.
                when {
                    item.isBlocked -> {
                        text = context.getString(R.string.blocked)
                        setTextColor(holder.redColor)
                    }

                    item.isDisconnected -> {
                        text = context.getString(R.string.disconnected)
                        setTextColor(holder.subtitleColor)
                    }

                    item.isSlowConnection -> {
                        text = context.getString(R.string.slow_connection)
                        setTextColor(holder.redColor)
                    }

                    else -> {
                        text = context.getString(R.string.connected)
                        setTextColor(holder.orangeColor)
                    }
                }
            }
        }
    }

    /**
     * Each color is resolved from the row's context on first use and then cached for the life of
     * the holder.
     */
    class ClientViewHolder(val binding: ClientItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val subtitleColor: Int by lazy {
            ContextCompat.getColor(binding.root.context, R.color.text_subtitle)
        }
        val redColor: Int by lazy {
            ContextCompat.getColor(binding.root.context, R.color.color_red)
        }
        val orangeColor: Int by lazy {
            ContextCompat.getColor(binding.root.context, R.color.orange_color)
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created. A denied
     * permission unchecks the float switch.
     */
    public val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (!isGranted) {
            resetStartToggle()
        }
    }

    /**
     * Swallows exceptions from dismiss(), for example when the sheet is no longer attached to a
     * window.
     */
    fun dismissTimerDialog() {
        try {
            timerDialog.dismiss()
        } catch (e: Exception) {

        }
    }


    /**
     * Goes through the switch's checked-change listener, so this stops FloatingService if the
     * switch was checked.
     */
    fun resetStartToggle() {
        binding.fragStreamFloatSwitch.isChecked = false
    }

    /**
     * Static references set in onCreate and onViewCreated; callers must handle instance being null
     * after onDestroyView.
     */
    companion object {
        var instance: HomeBrowserFragment? = null

        var lastInstance: HomeBrowserFragment? = null
    }
}
