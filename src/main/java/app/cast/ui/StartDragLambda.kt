/*
 * Forwards a queue row to the shared touch helper so that it begins dragging.
 */
package app.cast.ui

import app.adapters.QueueAdapter

object StartDragLambda : (QueueAdapter.QueueViewHolder) -> Unit {
    override fun invoke(viewHolder: QueueAdapter.QueueViewHolder) {
        ItemTouchHelperHolder.itemTouchHelper.startDrag(viewHolder)
    }
}
