/*
 * Fills the cards of a premium-offer list from one card layout and styles each card by the offer
 * at its position. The adapter reads only each offer's type, isBestOffer flag and price. The type
 * code picks the colour scheme, plan label and icons: 2 gives blue and "Yearly", 3 gives green and
 * "Monthly", and 1 gives orange and "Lifetime". The number of cards is fixed and does not come
 * from the list.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import telrivik.screenmirroring.miracast.R

import app.models.PremiumProduct

import databinding.PremiumOfferCardBinding

class PremiumOfferAdapter(private val premiumOffers: List<PremiumProduct>) :
    RecyclerView.Adapter<PremiumOfferAdapter.PremiumOfferViewHolder>() {

    /**
     * Holds only the inflated card view. Its child views are looked up through the binding on each
     * bind instead of being cached here.
     */
    class PremiumOfferViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumOfferViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * Inflating with attachToRoot set to false lets the RecyclerView attach the card itself,
         * while the parent's layout params still apply.
         */
        val view = inflater.inflate(R.layout.premium_offer_card, parent, false)
        return PremiumOfferViewHolder(view)
    }

    override fun onBindViewHolder(holder: PremiumOfferViewHolder, position: Int) {
        // The card view is bound again on every call, so each bind repeats the view lookups.
        val card = PremiumOfferCardBinding.bind(holder.itemView)

        // The three type checks are separate ifs on distinct values, so at most one applies. A
        // type outside 1 to 3 leaves the card as inflated, or as it was last bound if the view is
        // recycled.
        if (premiumOffers[position].type == 2) {
            card.clSection1.setBackgroundResource(R.drawable.premium_background_blue)
            // Visibility is set in both branches because a recycled card may still show the tag
            // from an earlier offer.
            if (premiumOffers[position].isBestOffer) {
                card.bestOfferTag.visibility = View.VISIBLE
            } else {
                card.bestOfferTag.visibility = View.GONE
            }
            card.tvSubType.text = "Yearly"
            try {
                card.tvSubPrize.text = premiumOffers[position].price
            } catch (e: NullPointerException) {
            }
            // All seven tick icons and the diamond take the scheme's colour, so they match the
            // section background set above.
            card.iv1.setBackgroundResource(R.drawable.ic_tick_premium_blue)
            card.iv2.setBackgroundResource(R.drawable.ic_tick_premium_blue)
            card.iv3.setBackgroundResource(R.drawable.ic_tick_premium_blue)
            card.iv4.setBackgroundResource(R.drawable.ic_tick_premium_blue)
            card.iv5.setBackgroundResource(R.drawable.ic_tick_premium_blue)
            card.iv6.setBackgroundResource(R.drawable.ic_tick_premium_blue)
            card.iv7.setBackgroundResource(R.drawable.ic_tick_premium_blue)
            card.ivDiamond.setBackgroundResource(R.drawable.diamond_blue)
        }

        if (premiumOffers[position].type == 3) {
            card.clSection1.setBackgroundResource(R.drawable.premium_background_green)
            if (premiumOffers[position].isBestOffer) {
                card.bestOfferTag.visibility = View.VISIBLE
            } else {
                card.bestOfferTag.visibility = View.GONE
            }
            card.tvSubType.text = "Monthly"
            try {
                card.tvSubPrize.text = premiumOffers[position].price
            } catch (e: NullPointerException) {
            }
            card.iv1.setBackgroundResource(R.drawable.ic_tick_premium_green)
            card.iv2.setBackgroundResource(R.drawable.ic_tick_premium_green)
            card.iv3.setBackgroundResource(R.drawable.ic_tick_premium_green)
            card.iv4.setBackgroundResource(R.drawable.ic_tick_premium_green)
            card.iv5.setBackgroundResource(R.drawable.ic_tick_premium_green)
            card.iv6.setBackgroundResource(R.drawable.ic_tick_premium_green)
            card.iv7.setBackgroundResource(R.drawable.ic_tick_premium_green)
            card.ivDiamond.setBackgroundResource(R.drawable.diamond_green)
        }

        if (premiumOffers[position].type == 1) {
            card.clSection1.setBackgroundResource(R.drawable.preimum_background_orange)
            if (premiumOffers[position].isBestOffer) {
                card.bestOfferTag.visibility = View.VISIBLE
            } else {
                card.bestOfferTag.visibility = View.GONE
            }
            card.tvSubType.text = "Lifetime"
            try {
                card.tvSubPrize.text = premiumOffers[position].price
            } catch (e: NullPointerException) {
            }
            card.iv1.setBackgroundResource(R.drawable.ic_tick_premium_orange)
            card.iv2.setBackgroundResource(R.drawable.ic_tick_premium_orange)
            card.iv3.setBackgroundResource(R.drawable.ic_tick_premium_orange)
            card.iv4.setBackgroundResource(R.drawable.ic_tick_premium_orange)
            card.iv5.setBackgroundResource(R.drawable.ic_tick_premium_orange)
            card.iv6.setBackgroundResource(R.drawable.ic_tick_premium_orange)
            card.iv7.setBackgroundResource(R.drawable.ic_tick_premium_orange)
            card.ivDiamond.setBackgroundResource(R.drawable.diamond)
        }
    }

    /**
     * Always reports three rows, so positions 0 to 2 of premiumOffers are read no matter how long
     * the list is.
     */
    override fun getItemCount(): Int {
       return 3
    }
}
