/*
 * Shows a step-by-step guide screen whose content depends on the "viewType" string argument.
 * onCreate sends system back presses to the navigation controller. onCreateView inflates the
 * layout, looks up each required child view in a fixed order, and either builds the binding or
 * throws with the name of the first missing view. onViewCreated reads the argument to hide, show,
 * retitle and re-icon the steps, then wires the click handlers. The binding must be assigned by
 * onCreateView before onViewCreated reads it.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments.guide

import clicks.ClickEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.activity.addCallback
import telrivik.screenmirroring.miracast.R
import com.google.android.material.card.MaterialCardView
import app.ui.binding.FragmentGuideBinding
import app.ui.UiUtils
import androidx.viewbinding.ViewBindings

class GuideFragment : Fragment() {
    /**
     * Assigned only on the success path of onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentGuideBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Passing the fragment as owner ties the callback to its lifecycle, so it stops
        // intercepting once the fragment is destroyed. While active, it consumes the back press
        // even when no nav controller is found, in which case nothing happens.
        onBackPressedDispatcher.addCallback(this) {
            UiUtils.findNavControllerOrNull(this@GuideFragment)?.navigateUp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_guide, container, false)
        // Resolve every child view; the id of the first missing one is reported
        var missingId = R.id.frag_guide_back
        // return@run only leaves this block, not the function; control then falls through to the
        // throw below. The function returns normally only from inside the block.
        run {
            val fragGuideBack = ViewBindings.findChildViewById(view, R.id.frag_guide_back) as ImageView? ?: return@run
            missingId = R.id.frag_guide_title
            val fragGuideTitle = ViewBindings.findChildViewById(view, R.id.frag_guide_title) as TextView? ?: return@run
            missingId = R.id.frag_payer_ip_text
            // These views are checked for presence only and are not passed to the binding.
            ViewBindings.findChildViewById(view, R.id.frag_payer_ip_text) as TextView? ?: return@run
            missingId = R.id.frag_player_copy
            ViewBindings.findChildViewById(view, R.id.frag_player_copy) as ImageView? ?: return@run
            missingId = R.id.frag_player_ip_card
            ViewBindings.findChildViewById(view, R.id.frag_player_ip_card) as ConstraintLayout? ?: return@run
            missingId = R.id.linearLayoutCompat4
            ViewBindings.findChildViewById(view, R.id.linearLayoutCompat4) as ConstraintLayout? ?: return@run
            missingId = R.id.materialCardView
            ViewBindings.findChildViewById(view, R.id.materialCardView) as MaterialCardView? ?: return@run
            missingId = R.id.step_1_subtitle
            val step1Subtitle = ViewBindings.findChildViewById(view, R.id.step_1_subtitle) as TextView? ?: return@run
            missingId = R.id.step_1_video_layout
            val step1VideoLayout = ViewBindings.findChildViewById(view, R.id.step_1_video_layout) as LinearLayoutCompat? ?: return@run
            missingId = R.id.step_1_view
            val step1View = ViewBindings.findChildViewById(view, R.id.step_1_view) as View? ?: return@run
            missingId = R.id.step2_icon
            val step2Icon = ViewBindings.findChildViewById(view, R.id.step2_icon) as ImageView? ?: return@run
            missingId = R.id.step2_title
            val step2Title = ViewBindings.findChildViewById(view, R.id.step2_title) as TextView? ?: return@run
            missingId = R.id.step2_title_icon
            val step2TitleIcon = ViewBindings.findChildViewById(view, R.id.step2_title_icon) as ImageView? ?: return@run
            missingId = R.id.step3_mira_card
            val step3MiraCard = ViewBindings.findChildViewById(view, R.id.step3_mira_card) as MaterialCardView? ?: return@run
            missingId = R.id.step3_other_card
            val step3OtherCard = ViewBindings.findChildViewById(view, R.id.step3_other_card) as MaterialCardView? ?: return@run
            missingId = R.id.step3_other_title
            val step3OtherTitle = ViewBindings.findChildViewById(view, R.id.step3_other_title) as TextView? ?: return@run
            missingId = R.id.step3_other_title_icon
            val step3OtherTitleIcon = ViewBindings.findChildViewById(view, R.id.step3_other_title_icon) as ImageView? ?: return@run
            missingId = R.id.step4_guide_card
            val step4GuideCard = ViewBindings.findChildViewById(view, R.id.step4_guide_card) as MaterialCardView? ?: return@run
            missingId = R.id.step_4_title
            val step4Title = ViewBindings.findChildViewById(view, R.id.step_4_title) as TextView? ?: return@run
            // The cast assumes the layout's root is a LinearLayoutCompat; any other root type
            // throws ClassCastException.
            val root = view as LinearLayoutCompat
            binding = FragmentGuideBinding(
                root, fragGuideBack, fragGuideTitle, step1Subtitle, step1VideoLayout, step1View,
                step2Icon, step2Title, step2TitleIcon, step3MiraCard, step3OtherCard,
                step3OtherTitle, step3OtherTitleIcon, step4GuideCard, step4Title
            )
            return root
        }
        // getResourceName returns the fully qualified "package:type/entry" form, so the message
        // identifies the exact layout id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the arguments are null or the value matches no branch, the layout stays as inflated
        // and only the click wiring below runs.
        when(arguments?.getString("viewType")){
            "Player" ->{
                // Player hides all of step 1, replaces step 2's text and icons, swaps the step 3
                // card and removes step 4.
                binding.fragGuideTitle.text = getString(R.string.how_to_media_player)
                binding.step1VideoLayout.visibility = View.GONE
                binding.step1View.visibility = View.GONE
                binding.step1Subtitle.visibility = View.GONE
                binding.step2TitleIcon.setImageResource(R.drawable.ic_video_frag_guide)
                binding.step2Title.text = getString(R.string.player_guide_step2_title)
                binding.step2Icon.setImageResource(R.drawable.ic_guide_start)
                val params = binding.step2Icon.layoutParams as ViewGroup.MarginLayoutParams
                // These margins are raw pixels, 8 px top and bottom with no density scaling, and
                // they replace the icon's previous margins.
                params.setMargins(0, 8, 0, 8)
                binding.step2Icon.layoutParams = params
                // Exactly one of the two step 3 cards is shown. The Miracast card is replaced by
                // the generic card, whose icon and title are set next.
                binding.step3MiraCard.visibility = View.GONE
                binding.step3OtherCard.visibility = View.VISIBLE
                binding.step3OtherTitleIcon.setImageResource(R.drawable.ic_copy_frag_stream)
                binding.step3OtherTitle.text = getString(R.string.player_step3_title)
                binding.step4GuideCard.visibility = View.GONE
                binding.step4Title.visibility = View.GONE

            }
            "Mira" ->{
                // Mira keeps steps 1 to 3 as inflated and only drops step 4.
                binding.fragGuideTitle.text = getString(R.string.how_to_miracast)
                binding.step4GuideCard.visibility = View.GONE
                binding.step4Title.visibility = View.GONE
            }
            "Browser" ->{
                // Browser makes the same step 1 and step 3 changes as Player but leaves step 4
                // visible and keeps step 2's original margins.
                binding.fragGuideTitle.text = getString(R.string.how_to_cast_web_browser)
                binding.step1VideoLayout.visibility = View.GONE
                binding.step1View.visibility = View.GONE
                binding.step1Subtitle.visibility = View.GONE
                binding.step2TitleIcon.setImageResource(R.drawable.ic_video_frag_guide)
                binding.step2Title.text = getString(R.string.browser_guide_step2_title)
                binding.step2Icon.setImageResource(R.drawable.ic_step2_browser_frag_guide)
                // CENTER_CROP scales the image to fill the icon's bounds and crops whatever
                // overflows.
                binding.step2Icon.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.step3MiraCard.visibility = View.GONE
                binding.step3OtherCard.visibility = View.VISIBLE
                binding.step3OtherTitleIcon.setImageResource(R.drawable.ic_devices_purple_frag_guide)
                binding.step3OtherTitle.text = getString(R.string.browser_step3_title)
            }
        }
        // Player and Browser hide this subtitle, so this link to the supported devices screen can
        // only be reached for Mira or an unmatched viewType.
        ClickEvents.clicks(binding.step1Subtitle).onClick {
            UiUtils.findNavControllerOrNull(this@GuideFragment)?.navigate(R.id.supportedDevicesFragment, null)
        }
        // The on-screen back icon does the same as the system back callback registered in
        // onCreate.
        ClickEvents.clicks(binding.fragGuideBack).onClick {
            UiUtils.findNavControllerOrNull(this@GuideFragment)?.navigateUp()
        }
    }
}
