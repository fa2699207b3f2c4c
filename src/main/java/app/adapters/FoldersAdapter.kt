/*
 * Shows media folders in a RecyclerView, either as linear rows with count, total size and date or
 * as grid cells with name and count. One layout type, fixed at construction, applies to every row.
 * A name filter narrows the list: performFiltering matches against the full list, and
 * publishResults swaps in the result and redraws. Binding reads only from filteredFolders, so
 * positions always refer to the filtered list. Tapping a row passes the folder's name and files to
 * onFolderClick.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import model.ViewType
import model.MediaFolder
import clicks.ClickEvents
import app.ui.UiUtils
import telrivik.screenmirroring.miracast.R
import databinding.FoldersRowGridBinding
import databinding.FoldersRowLinearBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FoldersAdapter(
    private val folders: List<MediaFolder>,
    private val mediaType: ViewType,
    private val viewType: Int,
    @JvmField val onFolderClick: (folderName: String, folderFiles: List<File>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {

    /**
     * Starts as the full list, so an unfiltered adapter shows every folder.
     */
    private var filteredFolders: List<MediaFolder> = folders

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        // Checks the constructor's viewType, not the holder's. Only 0 gives linear rows, and any
        // other value gives grid cells.
        if (viewType == LinearFolderHolder.TYPE) {
            holder as LinearFolderHolder
            val folder = filteredFolders[position]
            holder.binding.foldersRowTitle.text = folder.name
            // For any other media type, the count text is left untouched.
            when (mediaType) {
                ViewType.Videos -> holder.binding.foldersRowTotal.text =
                    "${folder.files.size} ${holder.binding.root.context.getString(R.string.videos)}"
                ViewType.Audios -> holder.binding.foldersRowTotal.text =
                    "${folder.files.size} ${holder.binding.root.context.getString(R.string.audios)}"
                ViewType.Images -> holder.binding.foldersRowTotal.text =
                    "${folder.files.size} ${holder.binding.root.context.getString(R.string.images)}"
                else -> {}
            }
            // Sums each file's length on every bind, then formats the total for display.
            holder.binding.foldersRowSize.text = UiUtils.formatFileSize(folder.files.sumOf { it.length() })
            // The date is the first file's parent directory modification time, shown as
            // day-month-year. An empty folder gives null text.
            holder.binding.foldersRowDate.text = folder.files
                .firstOrNull()?.parentFile?.lastModified()
                ?.let { SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date(it)) }
            // The listener is set again on each bind, so a recycled view reports the folder it
            // currently shows.
            ClickEvents.from(holder.binding.root)
                .listen {
                    onFolderClick(
                        folder.name,
                        folder.files
                    )
                }
        } else {
            holder as GridFolderHolder
            holder.binding.apply {
                val folder = filteredFolders[position]
                folderRowName.text = folder.name
                folderRowCount.text = "${folder.files.size} File(s)"
                ClickEvents.from(root).listen { onFolderClick(folder.name, folder.files) }
            }
        }
    }

    /**
     * viewType here comes from getItemViewType, which returns the constructor value for every
     * position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == LinearFolderHolder.TYPE) LinearFolderHolder(
            FoldersRowLinearBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) else GridFolderHolder(
            FoldersRowGridBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun getFilter(): android.widget.Filter = FoldersFilter()

    override fun getItemCount(): Int = filteredFolders.size

    override fun getItemViewType(position: Int): Int = viewType

    inner class FoldersFilter : android.widget.Filter() {
        override fun performFiltering(sequence: CharSequence?): FilterResults {
            // Query and names are both lowercased with the default locale, making the match a
            // case-insensitive substring test: "cam" matches "Camera".
            val query = sequence?.toString()?.toLowerCase(Locale.getDefault())

            // A null or empty query restores the full list.
            val filtered = if (query.isNullOrEmpty()) folders
            else folders.filter { folder ->
                val name = folder.name.toLowerCase(Locale.getDefault())
                name.contains(query)
            }
            return FilterResults().apply {
                values = filtered
            }
        }

        override fun publishResults(sequence: CharSequence?, results: FilterResults?) {
            // A result that is not a list becomes an empty list.
            filteredFolders = (results?.values as? List<MediaFolder>).orEmpty()
            // The filtered list can differ anywhere, so every row is rebound.
            notifyDataSetChanged()
        }
    }

    class LinearFolderHolder(val binding: FoldersRowLinearBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val TYPE = 0
        }
    }

    class GridFolderHolder(val binding: FoldersRowGridBinding) :
        RecyclerView.ViewHolder(binding.root)
}
