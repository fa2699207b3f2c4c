/*
 * Handles a remove tap on a queue row: it drops the row's file from the adapter's list, or shows a
 * toast if that file is the current one.
 */
package app.adapters

import app.ui.UiUtils
import databinding.QueueRowBinding
import telrivik.screenmirroring.miracast.R
import java.io.File

class RemoveQueueItemAction(
    private val adapter: QueueAdapter,
    private val file: File,
    private val viewHolder: QueueAdapter.QueueViewHolder,
    private val binding: QueueRowBinding,
) : () -> Unit {

    override operator fun invoke() {
        if (adapter.currentFile != file) {
            // The file is removed from filesList before the notify call, so the list and the
            // RecyclerView stay in step.
            adapter.filesList.removeAt(viewHolder.adapterPosition)
            adapter.notifyItemRemoved(viewHolder.adapterPosition)
        } else {
            UiUtils.showToast(binding.root.context, binding.root.context.getString(R.string.cannot_remove_current_file))
        }
    }
}
