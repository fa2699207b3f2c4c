/*
 * Lets queue rows be dragged up or down to reorder the adapter's file list; swiping is disabled
 * and drags are started explicitly rather than by long press.
 */
package app.cast.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapters.QueueAdapter
import java.util.Collections

class ReorderSwipeCallback : ItemTouchHelper.Callback() {

    /**
     * With long press off, a drag begins only when startDrag is called on the shared helper.
     */
    override fun isLongPressDragEnabled(): Boolean = false
    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val adapter = recyclerView.adapter as QueueAdapter
        val from = source.adapterPosition
        val to = target.adapterPosition
        // ItemTouchHelper reports each step past a neighbour, so swapping adjacent entries moves
        // the item along; dragging from 2 to 4 swaps 2 with 3, then 3 with 4.
        Collections.swap(adapter.filesList, from, to)
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // The row is dimmed while dragged, and clearView restores full opacity when the drag
            // ends.
            viewHolder?.itemView?.alpha = 0.5f
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.alpha = 1f
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
