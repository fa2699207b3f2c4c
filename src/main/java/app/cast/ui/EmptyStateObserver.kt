package app.cast.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.QueueAdapter
import app.ui.binding.FragmentQueueBinding

/**
 * Watches removals only. Inserts and full data changes leave the empty view's visibility
 * unchanged.
 */
class EmptyStateObserver(
    private val binding: FragmentQueueBinding
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        val adapter = binding.recyclerView.adapter as QueueAdapter
        if (adapter.itemCount == 0) {
            binding.emptyLayout.visibility = View.VISIBLE
        } else {
            binding.emptyLayout.visibility = View.GONE
        }
    }
}
