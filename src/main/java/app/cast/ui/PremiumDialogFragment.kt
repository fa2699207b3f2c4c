/*
 * Shows a full-screen, non-cancelable premium offer carousel of three products whose prices are
 * read from the billing manager when the fragment is created. onViewCreated puts the cards into a
 * ViewPager2 with a carousel transformer and a tab indicator. A details text switches between
 * subscription and lifetime wording as pages change, and cancel and purchase taps go to separate
 * listeners. While it is shown, MainActivity.isDialogBlocked is set. On dismiss the block is
 * cleared, the activity is marked visible, and app state is restored if the activity was not
 * visible.
 */
package app.cast.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import app.adapters.BillingShareClickListener
import app.adapters.PremiumOfferAdapter
import config.AppConfig
import app.models.PremiumProduct
import app.ui.CurrentItemMarginDecoration
import app.ui.listeners2.ActionClickListener
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class PremiumDialogFragment : DialogFragment() {


    /**
     * Built in onViewCreated from products.
     */
    var cardsAdapter: PremiumOfferAdapter? = null
    // Products data
    var products: List<PremiumProduct> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // defaultStyle is 0, the value of DialogFragment.STYLE_NORMAL, so only the full-screen
        // theme changes the look.
        setStyle(defaultStyle, R.style.FullScreenDialogStyle)

        // The order matters: index 1 is the annual subscription, which onViewCreated selects first
        // and checks for the details text.
        products = listOf(
            PremiumProduct(
                1,
                "lifetime_removeads",
                "orange",
                try {
                    AppConfig.billingManager?.getLifetimePriceInfo()?.price ?: ""
                } catch (e: Exception) {
                    ""
                },
                false,
            ),
            PremiumProduct(
                2,
                "annual-subscription",
                "blue",
                try {
                    AppConfig.billingManager?.getPriceInfo("annual-subscription")?.price ?: ""
                } catch (e: Exception) {
                    ""
                },
                true
            ),
            PremiumProduct(
                3,
                "monthly-subscription",
                "green",
                try {
                    AppConfig.billingManager?.getPriceInfo("monthly-subscription")?.price ?: ""
                } catch (e: Exception) {
                    ""
                },
                false
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With cancel disabled, back presses and outside taps do not close the dialog, so it
        // closes only through a dismiss call.
        isCancelable = false
        val view = inflater.inflate(R.layout.fragment_premium, container, false)
        return view
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MainActivity.isDialogBlocked = true

        val viewPager = view.findViewById<ViewPager2>(R.id.cards_view_pager)
        cardsAdapter = PremiumOfferAdapter(products)

        val itemMargin = resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin_viewPager)
        val itemVisible = resources.getDimension(R.dimen.viewpager_next_item_visible_viewPager)
        // Width of the visible part of the next card plus the current card's margin, passed to the
        // transformer as one offset.
        val margins =  itemVisible + itemMargin
        val cardTransformer = CarouselPageTransformer(margins)

        viewPager.setPageTransformer(cardTransformer)
        // A limit of 4 exceeds the three cards, so every page stays bound while swiping.
        viewPager.offscreenPageLimit = 4
        // Page position is not saved or restored, so a recreated dialog starts from the selection
        // made below.
        viewPager.isSaveEnabled = false
        val itemDecoration = CurrentItemMarginDecoration(requireContext())
        viewPager.addItemDecoration(itemDecoration)
        viewPager.adapter = cardsAdapter

        // The empty configuration leaves each tab without text or icon, so the tabs act only as
        // page indicators.
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.into_tab_layout), viewPager) { _, _ -> }.apply {

            attach()
        }

        // Starts on the annual card; because products[1] is annual-subscription, the subscription
        // wording is applied at first.
        viewPager.setCurrentItem(1, true)
        if(products[1].productId!="lifetime_removeads"){

            view.findViewById<TextView>(R.id.tv_subscription_details).setText(getString(R.string.subscription_purchase_text))

        }else{
            view.findViewById<TextView>(R.id.tv_subscription_details).setText(getString(R.string.lifetime_purchase_text))

        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, pos: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                // Page 0 is lifetime_removeads and gets the lifetime text; pages 1 and 2 are
                // subscriptions and get the subscription text.
                if (products[viewPager.currentItem].productId != "lifetime_removeads") {

                    view.findViewById<TextView>(R.id.tv_subscription_details).setText(getString(R.string.subscription_purchase_text))

                } else {
                    view.findViewById<TextView>(R.id.tv_subscription_details).setText(getString(R.string.lifetime_purchase_text))

                }
            }
        })

        view.findViewById<ImageView>(R.id.iv_cancel_for_premium).setOnClickListener(
            ActionClickListener(this, 2)
        )
        view.findViewById<MaterialButton>(R.id.btn_purchase).setOnClickListener(
            BillingShareClickListener(viewPager, this, 1)
        )

    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Enter and exit animations come from the DialogAnimation style through the window
        // attributes.
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log.d("DD","CALLED")

        // requireActivity throws if the fragment is already detached when the dismiss arrives.
        val activity = requireActivity()
        if (activity is MainActivity) {
            // State is restored only when the activity was flagged as not visible; the flag is
            // then set true, so a second dismiss does not restore again.
            if(!MainActivity.isVisible)
            {
                activity.restoreAppState()
            }
        }
        MainActivity.isVisible = true
        // Releases the block set in onViewCreated.
        MainActivity.isDialogBlocked = false
    }

    override fun onCancel(dialog: DialogInterface) {

        // Cancellation only logs; cleanup happens in onDismiss.
        Log.d("DD","CALLED cancel")


    }



    companion object {
        const val defaultStyle = 0
    }
}
