/*
 * Shows a reorderable queue of media files, with one row per File in a mutable list that other
 * handlers also change. Each row shows the file's name, a formatted size and an icon chosen by
 * media type. The row whose file equals currentFile gets a highlighted background. Drag-handle
 * touches, remove taps and row clicks go to separate listener objects that receive this adapter.
 * RemoveQueueItemAction edits filesList and notifies the adapter directly.
 */
package app.adapters

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import telrivik.screenmirroring.miracast.R

import model.ViewType
import app.ui.DebouncedClickListener
import app.ui.UiUtils
import databinding.QueueRowBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import java.io.File

/**
 * filesList is public and mutable so that removal handlers can change it, and getItemCount reads
 * its size each time. The two callbacks are plain JVM fields with no getters.
 */
class QueueAdapter(
    val filesList: MutableList<File>,
    val currentFile: File?,
    private val mediaType: ViewType?,
    @JvmField val onItemDragged: (QueueAdapter.QueueViewHolder) -> Unit,
    @JvmField val onFileClicked: ((File) -> Unit)?,
) : RecyclerView.Adapter<QueueAdapter.QueueViewHolder>() {

    inner class QueueViewHolder(
        val binding: QueueRowBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueueViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.queue_row, parent, false)
        // Bind the row's views; the first one missing from the layout is reported
        var missingId = R.id.linearLayoutCompat13
        /**
         * Each lookup is nested inside the previous one, and missingId moves ahead before each
         * lookup. So if, for example, queue_icon is absent, the exception names queue_icon and not
         * an earlier view.
         */
        if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.linearLayoutCompat13) != null) {
            missingId = R.id.queue_drag
            val queueDrag = ViewBindings.findChildViewById<ImageView>(view, R.id.queue_drag)
            if (queueDrag != null) {
                missingId = R.id.queue_icon
                val queueIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.queue_icon)
                if (queueIcon != null) {
                    missingId = R.id.queue_remove
                    val queueRemove = ViewBindings.findChildViewById<ImageView>(view, R.id.queue_remove)
                    if (queueRemove != null) {
                        missingId = R.id.queue_subtitle
                        val queueSubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.queue_subtitle)
                        if (queueSubtitle != null) {
                            missingId = R.id.queue_title
                            val queueTitle = ViewBindings.findChildViewById<TextView>(view, R.id.queue_title)
                            if (queueTitle != null) {
                                // The cast requires the layout root to be a ConstraintLayout; any
                                // other root fails with ClassCastException.
                                val layout = view as ConstraintLayout
                                return QueueViewHolder(QueueRowBinding.bind(layout))
                            }
                        }
                    }
                }
            }
        }
        /**
         * Reached only when one of the lookups returned null.
         */
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: QueueViewHolder, position: Int) {
        val file = filesList[position]
        with(holder.binding) {
            when {
                // Only Videos and Audios are handled. For any other or null mediaType, the icon
                // keeps its layout default or whatever a recycled row last showed.
                mediaType == ViewType.Videos -> {
                    // Glide loads a thumbnail from the file path, crops it to fill the view and
                    // rounds the corners with a 15 px radius.
                    Glide.with(root).load(file.path).apply(RequestOptions().transform(CenterCrop(), RoundedCorners(15))).into(queueIcon)
                }
                mediaType == ViewType.Audios -> {
                    queueIcon.layoutParams.apply {
                        // Converts 40 dp to pixels using the screen density, for example 40 × 2.0
                        // = 80 px on a density-2 display. The existing layout params are changed
                        // in place.
                        width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40F, root.resources.displayMetrics).toInt()
                        height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40F, root.resources.displayMetrics).toInt()
                    }
                    queueIcon.background = ResourcesCompat.getDrawable(root.resources, R.drawable.audio_bg, null)
                    queueIcon.setImageResource(R.drawable.ic_music)
                    queueIcon.setPadding(20, 20, 20, 20)
                }
            }
            queueTitle.text = file.name
            // The size comes from File.length(), which returns 0 for a file that does not exist.
            queueSubtitle.text = UiUtils.formatFileSize(file.length())
            queueDrag.setOnTouchListener(ItemTouchListener(this@QueueAdapter, holder))
            // Listeners are set again on every bind because a recycled row gets a different file
            // and holder.
            queueRemove.setOnClickListener(DebouncedClickListener(600L, RemoveQueueItemAction(this@QueueAdapter, file, holder, this)))
            root.setOnClickListener(FileActionClickListener(this@QueueAdapter, file, 1))
            // File equality compares pathnames, so the highlight follows currentFile's path. The
            // else branch resets recycled rows that were highlighted before.
            when (currentFile) {
                file -> {
                    root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.queue_bg_color))
                }
                else -> {
                    root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.app_bg))
                }
            }
        }
    }

    override fun getItemCount() = filesList.size
}
