/*
 * Shows the web-browser step of onboarding: it builds the screen's views, reports Wi-Fi state and
 * shows an http address for the streaming server. onCreateView must run first, because it sets
 * binding, which onViewCreated, onStateChanged and updateAddresses all read. onViewCreated wires
 * header and button clicks to listener objects tagged with small integer codes. It then starts
 * collecting the app state that MainActivity publishes. Each ServiceState that arrives goes
 * through updateAddresses, which writes the address text, attaches the copy handler and keeps the
 * state's error in lastError.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.adapters.FragmentActionClickListener
import app.onboarding.listeners.AddressComparator
import service.ServiceMessage
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.filterIsInstance
import app.ui.binding.FragmentBrowserBinding
import databinding.LayoutHeaderBinding
import clicks.ClickEvents
import app.ui.listeners2.NavClickListener
import app.ui.listeners2.NavigationClickListener
import app.ui.listeners2.ViewClickListener
import app.ui.listeners2.ViewClickListener2
import telrivik.screenmirroring.miracast.R
import com.google.android.material.button.MaterialButton
import fragmentactions.BaseCastFragment
import info.dvkr.screenstream.common.AppError
import info.dvkr.screenstream.common.asString
import info.dvkr.screenstream.mjpeg.settings.MjpegSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class BrowserFragment : BaseCastFragment() {

    /**
     * Set only in onCreateView once every required view is found; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentBrowserBinding
    /**
     * Resolved from Koin on the first access to value, which happens in updateAddresses;
     * SYNCHRONIZED makes that first resolution happen once even if threads race.
     */
    private val settingsLazy: Lazy<MjpegSettings> =
        inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Holds the appError of the most recent ServiceState received by updateAddresses.
     */
    private var lastError: AppError? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false so the fragment manager attaches the view itself; the root is
        // later cast to ConstraintLayout for the binding.
        val view = inflater.inflate(R.layout.fragment_browser, container, false)
        // Every required child view is looked up; the id of the first missing one is reported
        var missingId = R.id.constraintLayout2
        // Each lookup that returns null leaves this labelled block via return@bind with missingId
        // already naming that view, so control falls through to the throw below. Example: if
        // explore_icon2 is absent, missingId was set to R.id.explore_icon2 just before the lookup,
        // and the message names that id.
        run bind@{
            // Views fetched but not stored are only checked for presence; the binding keeps just
            // the ones this class uses.
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constraintLayout2) ?: return@bind
            missingId = R.id.explore_btn2
            val exploreBtn2 = ViewBindings.findChildViewById<MaterialButton>(view, R.id.explore_btn2) ?: return@bind
            missingId = R.id.explore_icon2
            ViewBindings.findChildViewById<ImageView>(view, R.id.explore_icon2) ?: return@bind
            missingId = R.id.explore_subtitle2
            ViewBindings.findChildViewById<TextView>(view, R.id.explore_subtitle2) ?: return@bind
            missingId = R.id.explore_title2
            ViewBindings.findChildViewById<TextView>(view, R.id.explore_title2) ?: return@bind
            missingId = R.id.fl_adplaceholder
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_adplaceholder) ?: return@bind
            missingId = R.id.frag_http_copy_ip
            val fragHttpCopyIp = ViewBindings.findChildViewById<ImageView>(view, R.id.frag_http_copy_ip) ?: return@bind
            missingId = R.id.frag_http_enable_btn
            val fragHttpEnableBtn =
                ViewBindings.findChildViewById<MaterialButton>(view, R.id.frag_http_enable_btn) ?: return@bind
            missingId = R.id.frag_http_ip_text
            val fragHttpIpText = ViewBindings.findChildViewById<TextView>(view, R.id.frag_http_ip_text) ?: return@bind
            missingId = R.id.frag_http_step3_title
            val fragHttpStep3Title =
                ViewBindings.findChildViewById<TextView>(view, R.id.frag_http_step3_title) ?: return@bind
            missingId = R.id.frag_tv_enable_btn
            val fragTvEnableBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.frag_tv_enable_btn) ?: return@bind
            missingId = R.id.frag_tv_wifi_icon
            val fragTvWifiIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.frag_tv_wifi_icon) ?: return@bind
            missingId = R.id.frag_tv_wifi_text
            val fragTvWifiText = ViewBindings.findChildViewById<TextView>(view, R.id.frag_tv_wifi_text) ?: return@bind
            missingId = R.id.imageView13
            ViewBindings.findChildViewById<ImageView>(view, R.id.imageView13) ?: return@bind
            missingId = R.id.imageView14
            ViewBindings.findChildViewById<ImageView>(view, R.id.imageView14) ?: return@bind
            missingId = R.id.imageView4
            ViewBindings.findChildViewById<ImageView>(view, R.id.imageView4) ?: return@bind
            missingId = R.id.include3
            // The included header is bound through LayoutHeaderBinding.bind so headerTitle,
            // headerIcon and headerAction can be reached from include3.
            val include3View = ViewBindings.findChildViewById<View>(view, R.id.include3) ?: return@bind
            val include3 = LayoutHeaderBinding.bind(include3View)
            missingId = R.id.layout_wifi_tv
            ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.layout_wifi_tv) ?: return@bind
            missingId = R.id.linearLayoutCompat2
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.linearLayoutCompat2) ?: return@bind
            missingId = R.id.linearLayoutCompat3
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.linearLayoutCompat3) ?: return@bind
            missingId = R.id.linearLayoutCompat4
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.linearLayoutCompat4) ?: return@bind
            missingId = R.id.loadingadtext
            ViewBindings.findChildViewById<TextView>(view, R.id.loadingadtext) ?: return@bind
            missingId = R.id.native_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.native_container) ?: return@bind
            missingId = R.id.nestedScrollView
            ViewBindings.findChildViewById<NestedScrollView>(view, R.id.nestedScrollView) ?: return@bind
            missingId = R.id.textView13
            ViewBindings.findChildViewById<TextView>(view, R.id.textView13) ?: return@bind
            missingId = R.id.textView15
            ViewBindings.findChildViewById<TextView>(view, R.id.textView15) ?: return@bind
            missingId = R.id.textView9
            ViewBindings.findChildViewById<TextView>(view, R.id.textView9) ?: return@bind
            missingId = R.id.w_h
            ViewBindings.findChildViewById<ImageView>(view, R.id.w_h) ?: return@bind

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            binding = FragmentBrowserBinding(
                view as ConstraintLayout,
                exploreBtn2, fragHttpCopyIp, fragHttpEnableBtn, fragHttpIpText, fragHttpStep3Title,
                fragTvEnableBtn, fragTvWifiIcon, fragTvWifiText, include3
            )
            logEvent("step3_http_on_create_view")
            // Returns from onCreateView itself, skipping the throw, and is reached only when all
            // lookups succeeded.
            return binding.root
        }
        // getResourceName gives the full package:type/entry name, which goes into the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        logEvent("step3_http_on_destroy_view")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logScreenView("step3_http_fragment")

        (binding.include3.headerTitle as TextView).text = "${getString(R.string.web_browser)}"

        // The integer passed to each listener tags which action it triggers; the header icon and
        // exploreBtn2 both pass 7, but through different listener classes.
        binding.include3.headerIcon.setOnClickListener(NavClickListener(this, 7))
        binding.include3.headerAction.setOnClickListener(
            NavigationClickListener(this@BrowserFragment, 4)
        )
        // ClickEvents.clicks wraps the button so onClick can attach the listener; the enable
        // button uses code 8.
        ClickEvents.clicks(binding.fragHttpEnableBtn).onClick(ViewClickListener2(this, 8))


        ClickEvents.clicks(binding.exploreBtn2).onClick(ViewClickListener(this, 7))

        // Collection runs in the view's lifecycleScope, so it is cancelled when the fragment's
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends here for as long as the view lives, because collecting a LiveData-backed
            // flow does not complete on its own.
            observeAddresses { updateAddresses(it) }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0


    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onStateChanged(wifiConnected: Boolean) {
        // Reads the lateinit property before the context check, so binding must already be set
        // when a Wi-Fi state change arrives.
        val binding = binding

        // Returns while the fragment has no context, because getString and ContextCompat.getColor
        // below need one.
        if (context == null) return
        // The connected branch enables fragTvEnableBtn and the disconnected branch disables it.
        if (wifiConnected) {
            binding.fragTvWifiIcon!!.setImageResource(R.drawable.connected_icon)
            binding.fragTvWifiText.text = getString(R.string.wifi_connected)
            binding.fragTvEnableBtn.isEnabled = true
        // Both branches set the same title colour, so only the icon, the text and the enabled flag
        // depend on wifiConnected.
        binding.fragHttpStep3Title.setTextColor(ContextCompat.getColor(context!!,R.color.title_color))
        } else {
            binding.fragTvWifiIcon!!.setImageResource(R.drawable.ic_wifi_disconnect_frag_tv)
            binding?.fragTvWifiText?.text = getString(R.string.wifi_not_connected)
            binding.fragTvEnableBtn.isEnabled = false
        binding.fragHttpStep3Title.setTextColor(ContextCompat.getColor(context!!,R.color.title_color))
        }

    }




    // Hands each streaming state (its addresses and error) that MainActivity publishes to block.
    private suspend fun observeAddresses(block: suspend (ServiceMessage.ServiceState) -> Unit) =
        MainActivity.appState.asFlow().filterIsInstance<ServiceMessage.ServiceState>().collect { block(it) }

    /**
     * Called for every ServiceState; with(binding) lets the views be named directly, and
     * this@updateAddresses is the fragment passed as extension receiver.
     */
    private suspend fun BrowserFragment.updateAddresses(addressesState: ServiceMessage.ServiceState) = with(binding) {
        // An empty interface list shows the no-address message and leaves any earlier copy
        // listener in place.
        if (addressesState.netInterfaces.isEmpty()) {
            fragHttpIpText.text = getString(R.string.no_address_found)
        } else {
            // Each pass overwrites the text, so after the loop it shows the interface that
            // AddressComparator sorts last. Example: with two interfaces, the first sorted address
            // is written and then replaced by the second.
            for (i in addressesState.netInterfaces.sortedWith(AddressComparator())) {
                fragHttpIpText.text = "http://${i.address.asString()}:${settingsLazy.value.serverPortFlow.first()}"
                // FragmentActionClickListener gets the fragment, the binding and code 2, and
                // replaces the previous copy listener on each pass.
                fragHttpCopyIp.setOnClickListener(FragmentActionClickListener(this@updateAddresses, binding,2))
            }
        }
       // Runs in both the empty and non-empty cases, so lastError always follows the latest state.
       lastError = addressesState.appError
    }


}
