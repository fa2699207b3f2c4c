/*
 * Builds and updates the screen inflated from fragment_tv. onCreateView checks that every expected
 * view exists and keeps the ones it later changes in a FragmentTvBinding. onViewCreated then sets
 * the title and attaches click listeners to the start, enable, explore, back and help views.
 * onStateChanged switches the Wi-Fi row, the enable button and the info panel between a connected
 * and a disconnected look. All three methods share the binding field, so onCreateView must run
 * before either of the others reads it.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.MirroringCallback
import app.ui.binding.FragmentTvBinding
import app.ui.binding.TopologicalSorter
import app.ui.listeners2.NavClickListener
import app.ui.listeners2.NavigationClickListener
import app.ui.listeners2.ToggleClickListener
import app.ui.listeners2.ViewClickListener
import app.ui.listeners2.ViewClickListener2
import telrivik.screenmirroring.miracast.R
import clicks.ClickEvents
import com.google.android.material.button.MaterialButton
import fragmentactions.BaseCastFragment
import androidx.viewbinding.ViewBindings
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Subclass of BaseCastFragment whose Boolean passed to onStateChanged picks between the connected
 * and disconnected look of the Wi-Fi section.
 */
class TVFragment : BaseCastFragment()  {

    init {
        // Registration runs in the initializer, during construction and before the fragment is
        // created, which is when the Activity Result API requires registration; MirroringCallback,
        // built with this fragment, receives the result.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MirroringCallback(this))
    }

    /**
     * Assigned only at the end of onCreateView; onViewCreated and onStateChanged both read it, and
     * reading it before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentTvBinding

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container is passed so the root's layout params resolve against
        // it.
        val root = inflater.inflate(R.layout.fragment_tv, container, false)
        // Every view of the layout is required; the first missing one is reported by its resource name.
        val btnStartMirror = R.id.btn_start_mira_cast
        // findChildViewById searches the tree below root for the id, and the elvis turns a null
        // result into the exception, so startMirrorBtn has a non-null type from here on.
        val startMirrorBtn: MaterialButton = ViewBindings.findChildViewById(root, btnStartMirror) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(btnStartMirror)}")
        }

        val exploreBtn = R.id.explore_btn2
        val exploreMore: MaterialButton = ViewBindings.findChildViewById(root, exploreBtn) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(exploreBtn)}")
        }

        val exploreIcon = R.id.explore_icon2
        // Lookups whose result is dropped only check that the view is present; those views are not
        // stored in the binding and nothing in this class changes them.
        ViewBindings.findChildViewById<ImageView>(root, exploreIcon) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(exploreIcon)}")
        }

        val exploreSub = R.id.explore_subtitle2
        ViewBindings.findChildViewById<TextView>(root, exploreSub) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(exploreSub)}")
        }

        val exploreTitle = R.id.explore_title2
        ViewBindings.findChildViewById<TextView>(root, exploreTitle) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(exploreTitle)}")
        }

        val flAdPlaceHolder = R.id.fl_adplaceholder
        ViewBindings.findChildViewById<FrameLayout>(root, flAdPlaceHolder) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(flAdPlaceHolder)}")
        }

        val fragTVDisplayIcon = R.id.frag_tv_display_icon
        val displayIcon: ImageView = ViewBindings.findChildViewById(root, fragTVDisplayIcon) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(fragTVDisplayIcon)}")
        }

        val fragTVEnableBtn = R.id.frag_tv_enable_btn
        val enableBtn: ImageView = ViewBindings.findChildViewById(root, fragTVEnableBtn) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(fragTVEnableBtn)}")
        }

        val fragTVInfo = R.id.frag_tv_info
        val tvInfo: LinearLayoutCompat = ViewBindings.findChildViewById(root, fragTVInfo) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(fragTVInfo)}")
        }

        val fragTVStep3Title = R.id.frag_tv_step3_title
        ViewBindings.findChildViewById<TextView>(root, fragTVStep3Title) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(fragTVStep3Title)}")
        }

        val fragTVWifiIcon = R.id.frag_tv_wifi_icon
        val wifiIcon: ImageView = ViewBindings.findChildViewById(root, fragTVWifiIcon) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(fragTVWifiIcon)}")
        }

        val fragTvWifiText = R.id.frag_tv_wifi_text
        val wifiText: TextView = ViewBindings.findChildViewById(root, fragTvWifiText) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(fragTvWifiText)}")
        }

        val imageView13 = R.id.imageView13
        ViewBindings.findChildViewById<ImageView>(root, imageView13) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(imageView13)}")
        }

        val imageView14 = R.id.imageView14
        ViewBindings.findChildViewById<ImageView>(root, imageView14) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(imageView14)}")
        }

        val imageView3 = R.id.imageView3
        ViewBindings.findChildViewById<ImageView>(root, imageView3) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(imageView3)}")
        }

        val imageView4 = R.id.imageView4
        ViewBindings.findChildViewById<ImageView>(root, imageView4) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(imageView4)}")
        }

        val appBar = R.id.include2

        // The included app bar is first found as a plain View; if it is absent the let is skipped
        // and the elvis throws with the include2 resource name.
        val layoutTitle: View? = ViewBindings.findChildViewById(root, appBar)
        // TopologicalSorter.bind wraps the include, and its result supplies the titleText,
        // backIcon and helpText views used in onViewCreated.
        val titleBind = layoutTitle?.let { TopologicalSorter.bind(it) }?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(appBar)}")
        }

        val layoutWifi = R.id.layout_wifi_tv
        ViewBindings.findChildViewById<LinearLayoutCompat>(root, layoutWifi) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(layoutWifi)}")
        }

        val linearLayoutCompat2 = R.id.linearLayoutCompat2
        ViewBindings.findChildViewById<ConstraintLayout>(root, linearLayoutCompat2) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(linearLayoutCompat2)}")
        }

        val linearLayoutCompat3 = R.id.linearLayoutCompat3
        ViewBindings.findChildViewById<ConstraintLayout>(root, linearLayoutCompat3) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(linearLayoutCompat3)}")
        }

        val linearLayoutCompat4 = R.id.linearLayoutCompat4
        ViewBindings.findChildViewById<ConstraintLayout>(root, linearLayoutCompat4) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(linearLayoutCompat4)}")
        }

        val loadingAdText = R.id.loadingadtext
        ViewBindings.findChildViewById<TextView>(root, loadingAdText) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(loadingAdText)}")
        }

        val nativeContainer = R.id.native_container
        ViewBindings.findChildViewById<ConstraintLayout>(root, nativeContainer) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(nativeContainer)}")
        }

        val textView11 = R.id.textView11
        ViewBindings.findChildViewById<TextView>(root, textView11) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(textView11)}")
        }

        val textView4 = R.id.textView4
        ViewBindings.findChildViewById<TextView>(root, textView4) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(textView4)}")
        }

        val textView9 = R.id.textView9
        ViewBindings.findChildViewById<TextView>(root, textView9) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(textView9)}")
        }

        val wH = R.id.w_h
        ViewBindings.findChildViewById<ImageView>(root, wH) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(wH)}")
        }

        // Nine values are passed: the root, the two MaterialButtons, the display icon, enable
        // button, info panel, Wi-Fi icon, Wi-Fi text and the bound include. Casting root throws
        // ClassCastException if the layout's root is not a ConstraintLayout.
        binding = FragmentTvBinding(
            root as ConstraintLayout, startMirrorBtn, exploreMore,
            displayIcon,
            enableBtn,
            tvInfo,
            wifiIcon,
            wifiText,
            titleBind
        )

        // Reached only after every lookup has passed, so a missing view leaves no create event
        // logged.
        logEvent("step3_tv_on_create_view")

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Logged after super.onDestroyView, pairing with the create event once per view lifecycle.
        logEvent("step3_tv_on_destroy_view")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs for each new view, so coming back to a recreated view logs the screen
        // view again.
        logScreenView("step3_tv_fragment")

        // ClickEvents wraps the button and forwards its clicks to the listener; each listener gets
        // this fragment and an integer that is passed through unchanged.
        ClickEvents.from(binding.btnStartMiraCast).listen(ToggleClickListener(this,11))

        // Uses the include bound in onCreateView, so it relies on binding already being set.
        binding.include2.titleText.text = getString(R.string.miracast)

        // The enable button and the explore button both pass 9, but to different listener classes,
        // NavClickListener and ViewClickListener.
        ClickEvents.from(binding.fragTvEnableBtn).listen(NavClickListener(this,9))
        // The back icon and help text take their listeners directly through setOnClickListener
        // instead of going through ClickEvents.
        binding.include2.backIcon.setOnClickListener(NavigationClickListener(this,6))

        binding.include2.helpText.setOnClickListener(ViewClickListener2(this,10))

        ClickEvents.from(binding.exploreBtn2).listen(ViewClickListener(this,9))

    }

    override fun onStateChanged(newState: Boolean) {
        // Read once into a local so both branches use the same binding; this read still throws if
        // onCreateView has not run yet.
        val binding = this.binding
        // Fragment.getString calls requireContext, which throws when the fragment is not attached;
        // returning on a null context avoids that and leaves every view as it was.
        context?:return
        // Example: true shows connected_icon with wifi_connected, enables fragTvEnableBtn and
        // makes fragTvInfo visible; false shows ic_wifi_disconnect_frag_tv with wifi_not_connected
        // and disables the button.
        if (newState) {

            binding.fragTvWifiIcon.setImageResource(R.drawable.connected_icon)
            binding.fragTvWifiText.text = getString(R.string.wifi_connected)
            // The enable button is usable only in the connected state; the disconnected branch
            // sets isEnabled back to false.
            binding.fragTvEnableBtn.isEnabled = true
            binding.fragTvInfo.visibility = View.VISIBLE

        } else {

            binding.fragTvWifiIcon.setImageResource(R.drawable.ic_wifi_disconnect_frag_tv)
            binding.fragTvWifiText.text = getString(R.string.wifi_not_connected)
            binding.fragTvEnableBtn.isEnabled = false
            // The disconnected branch hides the info panel. The connected branch shows it
            // again, so a later connect makes the panel visible once more.
            binding.fragTvInfo.visibility = View.GONE

        }
        // Both states end with the same display icon and background, so these two calls run
        // whatever newState is, and repeating them leaves the view unchanged.
        binding.fragTvDisplayIcon.setImageResource(R.drawable.ic_md_frag_tv)
        binding.fragTvDisplayIcon.setBackgroundResource(R.drawable.card_inner_bg)
    }

}
