/*
 * Shows the queue's empty layout when a removal leaves the adapter with no items and hides it
 * otherwise; insertions and changes are not observed here.
 */
package app.cast.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.QueueAdapter
import databinding.QueueSheetBinding

class EmptyStateObserver(
    private val binding: QueueSheetBinding
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        val adapter = binding.queueRv.adapter as QueueAdapter
        if (adapter.itemCount == 0) {
            binding.emptyLayout.visibility = View.VISIBLE
        } else {
            binding.emptyLayout.visibility = View.GONE
        }
    }
}
