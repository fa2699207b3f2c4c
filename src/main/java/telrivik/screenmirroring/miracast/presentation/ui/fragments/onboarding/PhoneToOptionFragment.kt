/*
 * Shows an onboarding step for one device type, read from the "viewType" argument as PC, TV or
 * PHONE, by filling a shared layout with that type's icon and texts and two options for the other
 * two types. onCreateView inflates the layout, checks that every required child view exists and
 * wraps them in a FeedbackBinding. onViewCreated then reads the argument, fills the binding and
 * attaches click listeners. onDestroyView logs an event for the same type, and openOption reopens
 * the screen with a different type through a navigation self-action.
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
import telrivik.screenmirroring.miracast.R
import com.google.android.material.button.MaterialButton
import app.ui.UiUtils
import app.ui.binding.EmptyStateBinding
import app.ui.binding.FeedbackBinding
import app.ui.binding.TopologicalSorter
import androidx.viewbinding.ViewBindings
import app.ui.listeners2.ActionClickListener
import app.ui.listeners2.NavClickListener
import app.ui.listeners2.NavigationClickListener
import app.ui.listeners2.ToggleClickListener
import app.ui.listeners2.ViewClickListener
import app.ui.listeners2.ViewClickListener2
import app.onboarding.listeners.PcOptionClickListener
import app.onboarding.listeners.PhoneOptionClickListener
import app.adapters.FragmentActionClickListener
import fragmentactions.BaseCastFragment
import clicks.ClickEvents

class PhoneToOptionFragment : BaseCastFragment() {
    /**
     * Stays null until onViewCreated reads the argument, so onDestroyView logs nothing when the
     * argument was never set or holds any value other than the three handled ones.
     */
    private var viewType: String? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException, so
     * onViewCreated depends on onCreateView having run first.
     */
    private lateinit var binding: FeedbackBinding

    companion object {
        /**
         * Passed as the code to both option listeners in the TV branch.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.fragment_phone_to_option, container, false)

        // Fails with the resource name of the first required view the layout lacks
        fun missingView(parent: View, id: Int): Nothing {
            // The full resource name names the failing view, e.g. a missing explore_btn1 gives a
            // message ending in "id/explore_btn1".
            val resourceName = parent.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // Each lookup casts to a nullable type, so an absent view falls through to missingView. A
        // view of the wrong class throws ClassCastException instead.
        val exploreBtn1 = ViewBindings.findChildViewById(view, R.id.explore_btn1) as MaterialButton?
            ?: missingView(view, R.id.explore_btn1)
        val exploreBtn2 = ViewBindings.findChildViewById(view, R.id.explore_btn2) as MaterialButton?
            ?: missingView(view, R.id.explore_btn2)
        val exploreIcon1 = ViewBindings.findChildViewById(view, R.id.explore_icon1) as ImageView?
            ?: missingView(view, R.id.explore_icon1)
        val exploreIcon2 = ViewBindings.findChildViewById(view, R.id.explore_icon2) as ImageView?
            ?: missingView(view, R.id.explore_icon2)
        val exploreTitle1 = ViewBindings.findChildViewById(view, R.id.explore_title1) as TextView?
            ?: missingView(view, R.id.explore_title1)
        val exploreTitle2 = ViewBindings.findChildViewById(view, R.id.explore_title2) as TextView?
            ?: missingView(view, R.id.explore_title2)
        val includeView = ViewBindings.findChildViewById<View>(view, R.id.include)
            ?: missingView(view, R.id.include)
        // Binds the included header view; its visiting, graph and sorted members are used in
        // onViewCreated.
        val include = TopologicalSorter.bind(includeView)
        val subtitle = ViewBindings.findChildViewById(view, R.id.subtitle) as TextView?
            ?: missingView(view, R.id.subtitle)
        val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
            ?: missingView(view, R.id.title)
        val topLogo = ViewBindings.findChildViewById(view, R.id.top_logo) as ImageView?
            ?: missingView(view, R.id.top_logo)
        // The card views below are searched only inside this subtree, so their ids must sit under
        // tv_layout, not elsewhere in the root.
        val tvLayout = ViewBindings.findChildViewById<View>(view, R.id.tv_layout)
            ?: missingView(view, R.id.tv_layout)

        // The included card layout must hold all of its views, even those not kept here
        ViewBindings.findChildViewById(tvLayout, R.id.fl_adplaceholder) as FrameLayout?
            ?: missingView(tvLayout, R.id.fl_adplaceholder)
        ViewBindings.findChildViewById(tvLayout, R.id.frameLayout2) as ImageView?
            ?: missingView(tvLayout, R.id.frameLayout2)
        ViewBindings.findChildViewById(tvLayout, R.id.frameLayout3) as ImageView?
            ?: missingView(tvLayout, R.id.frameLayout3)
        ViewBindings.findChildViewById(tvLayout, R.id.imageView20) as ImageView?
            ?: missingView(tvLayout, R.id.imageView20)
        ViewBindings.findChildViewById(tvLayout, R.id.imageView22) as ImageView?
            ?: missingView(tvLayout, R.id.imageView22)
        ViewBindings.findChildViewById(tvLayout, R.id.linearLayoutCompat10) as LinearLayoutCompat?
            ?: missingView(tvLayout, R.id.linearLayoutCompat10)
        ViewBindings.findChildViewById(tvLayout, R.id.linearLayoutCompat11) as LinearLayoutCompat?
            ?: missingView(tvLayout, R.id.linearLayoutCompat11)
        ViewBindings.findChildViewById(tvLayout, R.id.loadingadtext) as TextView?
            ?: missingView(tvLayout, R.id.loadingadtext)
        ViewBindings.findChildViewById(tvLayout, R.id.native_container) as ConstraintLayout?
            ?: missingView(tvLayout, R.id.native_container)
        // Of the card's children, only this text and the two cards are kept; the rest are checked
        // and dropped.
        val httpViewList = ViewBindings.findChildViewById(tvLayout, R.id.p_http_view_list) as TextView?
            ?: missingView(tvLayout, R.id.p_http_view_list)
        ViewBindings.findChildViewById(tvLayout, R.id.p_mira_view_list) as TextView?
            ?: missingView(tvLayout, R.id.p_mira_view_list)
        val tvCardHttp = ViewBindings.findChildViewById(tvLayout, R.id.p_tv_card_http) as ConstraintLayout?
            ?: missingView(tvLayout, R.id.p_tv_card_http)
        val tvCardTv = ViewBindings.findChildViewById(tvLayout, R.id.p_tv_card_tv) as ConstraintLayout?
            ?: missingView(tvLayout, R.id.p_tv_card_tv)
        // Throws ClassCastException unless the card container is a LinearLayoutCompat. The cast's
        // result is not kept.
        tvLayout as LinearLayoutCompat

        // The root must be a LinearLayoutCompat, or this cast throws before the binding is stored.
        binding = FeedbackBinding(
            view as LinearLayoutCompat,
            exploreBtn1,
            exploreBtn2,
            exploreIcon1,
            exploreIcon2,
            exploreTitle1,
            exploreTitle2,
            include,
            subtitle,
            title,
            topLogo,
            // footer is the TV (Miracast) card, content the HTTP (browser) card, as their listeners lead
            EmptyStateBinding(httpViewList, tvCardTv, tvCardHttp)
        )
        // binding.root is the view inflated above, handed to the fragment as its view.
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses the type stored by onViewCreated, so the event names the same step that was shown.
        when (viewType) {
            "PC" -> logEvent("step2_pc_laptops_on_destroy_view")
            "TV" -> logEvent("step2_smart_tv_on_destroy_view")
            "PHONE" -> logEvent("step2_smart_phone_on_destroy_view")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read again on each onViewCreated, so a navigation through openOption with a new bundle
        // shows the new type.
        viewType = arguments?.getString("viewType")

        with(binding) {
            // Each branch offers the two device types other than its own, e.g. PC shows smart TV
            // and phone. An unmatched type leaves the inflated texts and attaches no option
            // listeners, but the shared handlers below still attach.
            when (viewType) {
                "PHONE" -> {
                    // Only the phone screen hides the TV card, so its footer listener below can
                    // fire only on the TV and PC screens, since a GONE view takes no clicks.
                    logScreenView("step2_smart_phone_on_view_created")
                    (binding.emptyState as EmptyStateBinding).footer.visibility = View.GONE
                    topIcon.setImageResource(R.drawable.ic_phone_to_phone)
                    title.text = getString(R.string.phone_to_phone)
                    subtitle.text = getString(R.string.select_option_subtitle3)

                    optionOneIcon.setImageResource(R.drawable.ic_p_tv_sq)
                    optionOneTitle.text = getString(R.string.phone_to_smart_tv)
                    ClickEvents.clicks(optionOneCard).subscribe(
                        NavigationClickListener(
                            this@PhoneToOptionFragment,
                            5
                        )
                    )

                    optionTwoIcon.setImageResource(R.drawable.ic_p_pc_sq)
                    optionTwoTitle.text = getString(R.string.phone_to_pc_laptops)
                    // Throws ClassCastException if the second option's button is not a
                    // MaterialButton.
                    ClickEvents.clicks(optionTwoButton as MaterialButton)
                        .subscribe(ViewClickListener2(this@PhoneToOptionFragment, 9))
                }

                "TV" -> {
                    logScreenView("step2_smart_tv_on_view_created")
                    topIcon.setImageResource(R.drawable.splash_logo_icon)
                    title.text = getString(R.string.phone_to_smart_tv)
                    subtitle.text = getString(R.string.welcome_subtitle)

                    optionOneIcon.setImageResource(R.drawable.ic_p_pc_sq)
                    optionOneTitle.text = getString(R.string.phone_to_pc_laptops)
                    ClickEvents.clicks(optionOneCard).subscribe(
                        PcOptionClickListener(
                            this@PhoneToOptionFragment, DEFAULT_VALUE
                        )
                    )

                    optionTwoIcon.setImageResource(R.drawable.ic_p_p_sq)
                    optionTwoTitle.text = getString(R.string.phone_to_phone)
                    ClickEvents.clicks(optionTwoButton as MaterialButton).subscribe(
                        PhoneOptionClickListener(
                            this@PhoneToOptionFragment, DEFAULT_VALUE
                        )
                    )
                }

                "PC" -> {
                    logScreenView("step2_pc_laptops_on_view_created")
                    topIcon.setImageResource(R.drawable.ic_phone_laptop)
                    title.text = getString(R.string.phone_to_pc_laptops)
                    subtitle.text = getString(R.string.select_option_subtitle2)

                    optionOneIcon.setImageResource(R.drawable.ic_p_tv_sq)
                    optionOneTitle.text = getString(R.string.phone_to_smart_tv)
                    ClickEvents.clicks(optionOneCard).subscribe(
                        ToggleClickListener(
                            this@PhoneToOptionFragment,
                            10
                        )
                    )

                    optionTwoIcon.setImageResource(R.drawable.ic_p_p_sq)
                    optionTwoTitle.text = getString(R.string.phone_to_phone)
                    ClickEvents.clicks(optionTwoButton as MaterialButton)
                        .subscribe(NavClickListener(this@PhoneToOptionFragment, 8))
                }
            }
            (binding.include.visiting as TextView).visibility = View.GONE
            (binding.include.graph as ImageView).setOnClickListener(
                ViewClickListener(
                    this@PhoneToOptionFragment, 8
                )
            )

            (binding.include.sorted as TextView).setOnClickListener(
                FragmentActionClickListener(
                    this@PhoneToOptionFragment, binding, 3
                )
            )

            // These three subscriptions run for every type, after the branch above.
            ClickEvents.clicks((binding.emptyState as EmptyStateBinding).footer).subscribe(
                ActionClickListener(this@PhoneToOptionFragment, 8)
            )
            // Clicks on the HTTP card go to PcOptionClickListener with code 1, unlike the TV
            // branch's option one, which uses DEFAULT_VALUE.
            ClickEvents.clicks((binding.emptyState as EmptyStateBinding).content).subscribe(
                PcOptionClickListener(this@PhoneToOptionFragment, 1)
            )
            // Same listener class as the TV branch's second option, here with code 1.
            ClickEvents.clicks((binding.emptyState as EmptyStateBinding).title).subscribe(
                PhoneOptionClickListener(this@PhoneToOptionFragment, 1)
            )
        }
    }

    // Reopens this screen for the given device type
    fun openOption(viewType: String?) {
        // Uses the same "viewType" key that onViewCreated reads.
        val bundle = Bundle()
        bundle.putString("viewType", viewType)
        // Navigation is skipped silently when no NavController is found. Otherwise the self-action
        // shows this screen again with the new argument.
        UiUtils.findNavControllerOrNull(this)
            ?.navigate(R.id.action_phoneToOptionFragment_self, bundle)
    }
}
