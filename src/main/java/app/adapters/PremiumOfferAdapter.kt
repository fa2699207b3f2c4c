package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import telrivik.screenmirroring.miracast.R

import app.model.PremiumOffer

import kotlinx.android.synthetic.main.premium_offer_card.view.*

class PremiumOfferAdapter(private val premiumOffers: List<PremiumOffer>) :
    RecyclerView.Adapter<PremiumOfferAdapter.PremiumOfferViewHolder>() {

    class PremiumOfferViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // attachToRoot is false because RecyclerView adds the card itself; the parent is still passed
    // so the card's layout params are resolved against it.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumOfferViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.premium_offer_card, parent, false)
        return PremiumOfferViewHolder(view)
    }

    // Each offer type fully restyles the card on every bind, so a recycled card never keeps the
    // colours, label or badge of the offer it showed before.
    override fun onBindViewHolder(holder: PremiumOfferViewHolder, position: Int) {

        // Type 2 is shown as the blue "Yearly" card, type 3 as green "Monthly" and type 1 as
        // orange "Lifetime". Any other type sets nothing, and the card keeps whatever a previous
        // bind left.
        if (premiumOffers[position].type == 2) {
            holder.itemView.cl_section_1.setBackgroundResource(R.drawable.premium_background_blue)
            // Both branches set the visibility, because a recycled card may still show the tag
            // from another offer.
            if (premiumOffers[position].isBestOffer) {
                holder.itemView.bestOffer_tag.visibility = View.VISIBLE
            } else {
                holder.itemView.bestOffer_tag.visibility = View.GONE
            }
            holder.itemView.tv_sub_type.text = "Yearly"
            // If reading the price throws a NullPointerException, the price text keeps its earlier
            // value.
            try {
                holder.itemView.tv_sub_prize.text = premiumOffers[position].price
            } catch (e: NullPointerException) {
            }
            // All seven feature ticks and the diamond use the card's colour.
            holder.itemView.iv_1.setBackgroundResource(R.drawable.ic_tick_premium_blue)
            holder.itemView.iv_2.setBackgroundResource(R.drawable.ic_tick_premium_blue)
            holder.itemView.iv_3.setBackgroundResource(R.drawable.ic_tick_premium_blue)
            holder.itemView.iv_4.setBackgroundResource(R.drawable.ic_tick_premium_blue)
            holder.itemView.iv_5.setBackgroundResource(R.drawable.ic_tick_premium_blue)
            holder.itemView.iv_6.setBackgroundResource(R.drawable.ic_tick_premium_blue)
            holder.itemView.iv_7.setBackgroundResource(R.drawable.ic_tick_premium_blue)
            holder.itemView.iv_diamond.setBackgroundResource(R.drawable.diamond_blue)
        }

        if (premiumOffers[position].type == 3) {
            holder.itemView.cl_section_1.setBackgroundResource(R.drawable.premium_background_green)
            if (premiumOffers[position].isBestOffer) {
                holder.itemView.bestOffer_tag.visibility = View.VISIBLE
            } else {
                holder.itemView.bestOffer_tag.visibility = View.GONE
            }
            holder.itemView.tv_sub_type.text = "Monthly"
            try {
                holder.itemView.tv_sub_prize.text = premiumOffers[position].price
            } catch (e: NullPointerException) {
            }
            holder.itemView.iv_1.setBackgroundResource(R.drawable.ic_tick_premium_green)
            holder.itemView.iv_2.setBackgroundResource(R.drawable.ic_tick_premium_green)
            holder.itemView.iv_3.setBackgroundResource(R.drawable.ic_tick_premium_green)
            holder.itemView.iv_4.setBackgroundResource(R.drawable.ic_tick_premium_green)
            holder.itemView.iv_5.setBackgroundResource(R.drawable.ic_tick_premium_green)
            holder.itemView.iv_6.setBackgroundResource(R.drawable.ic_tick_premium_green)
            holder.itemView.iv_7.setBackgroundResource(R.drawable.ic_tick_premium_green)
            holder.itemView.iv_diamond.setBackgroundResource(R.drawable.diamond_green)
        }

        if (premiumOffers[position].type == 1) {
            holder.itemView.cl_section_1.setBackgroundResource(R.drawable.preimum_background_orange)
            if (premiumOffers[position].isBestOffer) {
                holder.itemView.bestOffer_tag.visibility = View.VISIBLE
            } else {
                holder.itemView.bestOffer_tag.visibility = View.GONE
            }
            holder.itemView.tv_sub_type.text = "Lifetime"
            try {
                holder.itemView.tv_sub_prize.text = premiumOffers[position].price
            } catch (e: NullPointerException) {
            }
            holder.itemView.iv_1.setBackgroundResource(R.drawable.ic_tick_premium_orange)
            holder.itemView.iv_2.setBackgroundResource(R.drawable.ic_tick_premium_orange)
            holder.itemView.iv_3.setBackgroundResource(R.drawable.ic_tick_premium_orange)
            holder.itemView.iv_4.setBackgroundResource(R.drawable.ic_tick_premium_orange)
            holder.itemView.iv_5.setBackgroundResource(R.drawable.ic_tick_premium_orange)
            holder.itemView.iv_6.setBackgroundResource(R.drawable.ic_tick_premium_orange)
            holder.itemView.iv_7.setBackgroundResource(R.drawable.ic_tick_premium_orange)
            holder.itemView.iv_diamond.setBackgroundResource(R.drawable.diamond)
        }
    }

    override fun getItemCount(): Int {
       // The count is fixed at three, so premiumOffers needs at least three entries or binding
       // goes out of range. Entries after the third are never shown.
       return 3
    }
}
