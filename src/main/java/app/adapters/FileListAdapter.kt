/*
 * Shows a list of files in a RecyclerView as list rows, rounded image tiles or grid tiles. Each
 * row gets the file's name and thumbnail, and depending on the layout and viewType also its
 * folder, size, or a video's duration and resolution read from the media file. A case-insensitive
 * name search can narrow the shown files. The constructor's files list is the fixed source, and
 * visibleFiles is what the adapter counts and binds; only the name filter replaces it. One layout
 * is used for the whole adapter: getItemViewType returns viewTypeCode for every position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder to that
 * same kind and fills it according to viewType.
 */
package app.adapters

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import model.ViewType
import com.bumptech.glide.request.RequestOptions
import telrivik.screenmirroring.miracast.R
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import app.ui.UiUtils
import clicks.ClickEvents
import java.io.File
import java.util.Locale
import databinding.FilesRowBinding
import databinding.FilesRowGridBinding
import databinding.FilesRowForImageBinding
import androidx.viewbinding.ViewBindings
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class FileListAdapter(
    val files: List<File>,
    val viewType: ViewType,
    val viewTypeCode: Int,
    @JvmField val onItemClick: (file: File) -> Unit,
    @JvmField var onItemAction: ((View, File, Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Starts as the same list object as files, so every file is shown until a filter result is
     * published.
     */
    var visibleFiles = files

    /**
     * Holder for the list layout; the binding gives typed access to the row's title, folder name,
     * size, resolution, duration and icon views.
     */
    inner class ListViewHolder(val binding: FilesRowBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Integer division drops the milliseconds, for example 3725000 ms gives 3725 s, then 1
         * hour, 125 / 60 = 2 minutes and 5 seconds, so the result is "01:02:05".
         */
        fun formatDuration(durationMs: Long): String {
            val seconds = durationMs / 1000
            val hours = seconds / 3600
            val minutes = (seconds % 3600) / 60
            val secs = seconds % 60
            // %02d pads to at least two digits but does not cut longer values, so 100 hours
            // becomes "100:00:00".
            return String.format("%02d:%02d:%02d", hours, minutes, secs)
        }
    }
    inner class ImageViewHolder(val binding: FilesRowForImageBinding) : RecyclerView.ViewHolder(binding.root){}
    /**
     * Holder for the grid layout; its formatDuration works the same way as the list holder's, and
     * the grid binding code relies on its HH:MM:SS shape.
     */
    inner class GridViewHolder(val binding: FilesRowGridBinding):RecyclerView.ViewHolder(binding.root){
        fun formatDuration(durationMs: Long): String {
            val seconds = durationMs / 1000
            val hours = seconds / 3600
            val minutes = (seconds % 3600) / 60
            val secs = seconds % 60
            return String.format("%02d:%02d:%02d", hours, minutes, secs)
        }
    }


    /**
     * Each call returns a new NameFilter, but every instance writes into this adapter's
     * visibleFiles.
     */
    override fun getFilter(): Filter {
        return NameFilter()
    }
    /**
     * Android's Filter runs performFiltering on a worker thread and then publishResults on the
     * main thread, so only the second step touches the adapter's state.
     */
    inner class NameFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            Log.d("FKT","Filter Called")
            // Both the query and each file name are lowercased with the default locale, so "Rep"
            // matches "report.pdf".
            val query = constraint?.toString()?.lowercase(Locale.getDefault())
            // A null or empty constraint gives back the full files list itself, which clears any
            // earlier search.
            val filtered = if (query.isNullOrEmpty()) {
                files // No filter, show all
            } else {
                // Always filters the full files list, never the current visibleFiles, so each new
                // query starts from every file rather than narrowing the previous result.
                files.filter {
                    it.name.lowercase(Locale.getDefault()).contains(query)
                }
            }

            val results = FilterResults()
            results.values = filtered
            Log.d("FKT",results.values.toString())
            return results
        }
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // If the results or their value are missing or not a list, the adapter shows no rows
            // at all instead of keeping the old list.
            visibleFiles = (results?.values as? List<File>) ?: emptyList()
            Log.d("FKTT",""+visibleFiles+visibleFiles.size)
            // Every row is rebound because the filtered list can differ from the old one at any
            // position.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = visibleFiles.size


    /**
     * itemViewType is always viewTypeCode, since getItemViewType returns it. Each branch inflates
     * its layout, looks up the required children in order, and builds the binding only when all of
     * them exist.
     */
    override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int): RecyclerView.ViewHolder {
        if (itemViewType==0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.files_row, parent, false)
            val layout = view as ConstraintLayout
            // The id of the first required child that is not found is reported
            var missingId = R.id.files_row_f_name
            // run is inline, so return@run leaves only the lambda and falls through to the throw,
            // while the plain return of the holder returns from onCreateViewHolder itself.
            run {
                // Before each lookup, missingId is set to the id about to be checked, so when a
                // lookup fails it names exactly that child.
                val filesRowFName = ViewBindings.findChildViewById<TextView>(view, R.id.files_row_f_name) ?: return@run
                missingId = R.id.files_row_icon
                val filesRowIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.files_row_icon) ?: return@run
                missingId = R.id.files_row_icon1
                val filesRowIcon1 = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.files_row_icon1) ?: return@run
                missingId = R.id.files_row_layout
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.files_row_layout) ?: return@run
                missingId = R.id.files_row_more
                val filesRowMore = ViewBindings.findChildViewById<ImageView>(view, R.id.files_row_more) ?: return@run
                missingId = R.id.files_row_res
                val filesRowRes = ViewBindings.findChildViewById<TextView>(view, R.id.files_row_res) ?: return@run
                missingId = R.id.files_row_size
                val filesRowSize = ViewBindings.findChildViewById<TextView>(view, R.id.files_row_size) ?: return@run
                missingId = R.id.files_row_title
                val filesRowTitle = ViewBindings.findChildViewById<TextView>(view, R.id.files_row_title) ?: return@run
                missingId = R.id.imageView18
                ViewBindings.findChildViewById<ImageView>(view, R.id.imageView18) ?: return@run
                missingId = R.id.res_dot
                val resDot = ViewBindings.findChildViewById<View>(view, R.id.res_dot) ?: return@run
                missingId = R.id.tv_video_duration
                val tvVideoDuration = ViewBindings.findChildViewById<TextView>(view, R.id.tv_video_duration) ?: return@run
                missingId = R.id.view
                ViewBindings.findChildViewById<View>(view, R.id.view) ?: return@run
                // The root layout is bound twice, as root and as rootLayout. The audio branch
                // sets the background through rootLayout.
                val binding = FilesRowBinding.bind(layout)
                return ListViewHolder(binding)
            }
            // Reached only when a lookup returned null; the error message carries the resource
            // name of the missing id.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }else if (viewType==ViewType.Images){
            // With a non-zero code and viewType Images, the image-only layout is used; any other
            // non-zero code with another viewType falls to the grid layout below.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.files_row_for_image,parent,false)
            val layout = view as ConstraintLayout
            var missingId = R.id.files_row_icon_image
            run {
                val filesRowIconImage = ViewBindings.findChildViewById<ImageView>(view, R.id.files_row_icon_image) ?: return@run
                missingId = R.id.files_row_more_image
                val filesRowMoreImage = ViewBindings.findChildViewById<ImageView>(view, R.id.files_row_more_image) ?: return@run
                missingId = R.id.files_row_title_image
                val filesRowTitleImage = ViewBindings.findChildViewById<TextView>(view, R.id.files_row_title_image) ?: return@run
                missingId = R.id.tv_video_duration_grid
                ViewBindings.findChildViewById<TextView>(view, R.id.tv_video_duration_grid) ?: return@run
                val binding=FilesRowForImageBinding.bind(layout)
                return ImageViewHolder(binding)
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.files_row_grid,parent,false)
            val layout = view as ConstraintLayout
            var missingId = R.id.files_row_icon
            run {
                val filesRowIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.files_row_icon) ?: return@run
                missingId = R.id.files_row_more
                val filesRowMore = ViewBindings.findChildViewById<ImageView>(view, R.id.files_row_more) ?: return@run
                missingId = R.id.files_row_title
                val filesRowTitle = ViewBindings.findChildViewById<TextView>(view, R.id.files_row_title) ?: return@run
                missingId = R.id.tv_video_duration_grid
                val tvVideoDurationGrid = ViewBindings.findChildViewById<TextView>(view, R.id.tv_video_duration_grid) ?: return@run
                val binding=FilesRowGridBinding.bind(layout)
                return GridViewHolder(binding)
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

        }
    }

    /**
     * Rows are filled from visibleFiles, not files, so positions match the filtered list. The
     * branch tests mirror onCreateViewHolder, which keeps each cast matching the holder that was
     * created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(viewTypeCode==0) {
            val list_holder = holder as ListViewHolder
            val file = visibleFiles[position]
            list_holder.binding.filesRowTitle.text = file.name
            // Shows the name of the containing folder; a file with no parent shows an empty
            // string.
            list_holder.binding.filesRowFName.text = file.parentFile?.name ?: ""
            list_holder.binding.filesRowSize.text = UiUtils.formatFileSize(file.length())
            when (viewType) {
                ViewType.Videos -> {
                    // Glide loads a frame of the video file from its path and center-crops it into
                    // the icon.
                    Glide.with(list_holder.binding.root).load(file.path).centerCrop()
                        .into(list_holder.binding.filesRowIcon)

                    // Metadata is read on the IO dispatcher so that opening the file does not
                    // block the main thread while binding.
                    CoroutineScope(Dispatchers.IO).launch {
                        val videoFile = file
                        val retriever = MediaMetadataRetriever()
                        try {
                            retriever.setDataSource(videoFile.absolutePath)

                            // A missing or non-numeric duration becomes 0, which shows as
                            // "00:00:00".
                            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                ?.toLongOrNull() ?: 0
                            val formattedDuration = list_holder.formatDuration(duration)

                            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                            val resolution = "$width x $height"

                            // The holder may be rebound to another file while the read is running.
                            // Comparing the file now at its bindingAdapterPosition with the
                            // captured file drops stale results, and getOrNull returns null for
                            // NO_POSITION (-1), so a detached holder is skipped.
                            withContext(Dispatchers.Main) {
                                if (visibleFiles.getOrNull(list_holder.bindingAdapterPosition) == file) {
                                    list_holder.binding.tvVideoDuration.text = formattedDuration
                                    list_holder.binding.filesRowRes.text = resolution
                                }
                            }
                        } catch (e: Exception) {
                            // Any failure in opening or reading the file is only printed, and the
                            // row keeps whatever duration and resolution text it already had.
                            e.printStackTrace()
                        } finally {
                            // The finally block releases the retriever on both success and
                            // failure.
                            retriever.release()
                        }
                    }
                }
                ViewType.Audios -> {
                    // rootLayout is the same view as root, so this changes the whole row's
                    // background.
                    list_holder.binding.rootLayout.background = ResourcesCompat.getDrawable(
                        list_holder.binding.root.resources,
                        R.color.app_bg,
                        null
                    )
                    // Audio rows have no resolution, so the dot and the resolution text are
                    // hidden.
                    list_holder.binding.resDot.visibility = View.GONE
                    list_holder.binding.filesRowRes.visibility = View.GONE
                    val imageView = list_holder.binding.filesRowIcon
                    val view = list_holder.binding.root
                    val iconCard = list_holder.binding.filesRowIcon1
                    // Converts 60 dp to pixels for the current screen, for example 120 px at a
                    // density of 2.0. The card and the icon inside it get the same size.
                    iconCard.layoutParams.width = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        60f,
                        view.resources.displayMetrics
                    ).toInt()
                    iconCard.layoutParams.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        60f,
                        view.resources.displayMetrics
                    ).toInt()
                    imageView.layoutParams.width = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        60f,
                        view.resources.displayMetrics
                    ).toInt()
                    imageView.layoutParams.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        60f,
                        view.resources.displayMetrics
                    ).toInt()
                    imageView.setImageResource(R.drawable.ic_music)
                    // The padding is in raw pixels, not dp, so the music icon looks smaller on
                    // lower-density screens.
                    imageView.setPadding(40, 40, 40, 40)

                }
                else -> {}
            }

            // A new listener object that holds the file at this position is created on every bind.
            // The menu icon's listener also receives the holder.
            ClickEvents.from(list_holder.binding.root)
                .listen(FileActionClickListener(this, file, 0))
            ClickEvents.from(list_holder.binding.filesRowMore)
                .listen(MultiActionClickListener(this, file, holder, 0))

        }
        else if(viewType==ViewType.Images){
            val imageHolder=holder as ImageViewHolder
            val file=visibleFiles[position]
            imageHolder.binding.filesRowTitleImage.text=file.name

            when(viewType){
                ViewType.Images->{
                    // Image tiles show only the picture, so the title and the menu icon are
                    // hidden.
                    imageHolder.binding.filesRowTitleImage.visibility=View.GONE
                    imageHolder.binding.filesRowMoreImage.visibility=View.GONE
                    // CenterCrop runs first and RoundedCorners(25) second, so the corners are
                    // rounded on the final cropped bitmap. The radius is given in pixels.
                    Glide.with(imageHolder.binding.root)
                        .load(file.path)
                        .apply(
                            RequestOptions()
                                .transform(
                                    CenterCrop(),
                                    RoundedCorners(25)
                                )
                        )
                        .into(imageHolder.binding.filesRowIconImage)
                }
                else->{}
            }
            // Image tiles get a listener only on the root, since their menu icon is hidden.
            ClickEvents.from(imageHolder.binding.root).listen(BillingShareClickListener(this,file,0))
        }
        else{
            // Grid tiles are filled according to viewType. Any type other than images, audios or
            // videos keeps only the title.
            val gridHolder=holder as GridViewHolder
            val file=visibleFiles[position]
            gridHolder.binding.filesRowTitle.text=file.name

            when(viewType){

                ViewType.Images-> {
                    gridHolder.binding.filesRowTitle.visibility=View.GONE
                    gridHolder.binding.filesRowMore.visibility=View.GONE
                    Glide.with(gridHolder.binding.root).load(file.path)
                        .apply(
                            RequestOptions()
                                .transform(
                                    CenterCrop(),
                                    RoundedCorners(20)
                                )
                        )
                        .into(gridHolder.binding.filesRowIcon)
                }
                ViewType.Audios-> {
                    // Audio tiles show a fixed music icon on an audio background, with 30 px
                    // padding on each side.
                    gridHolder.binding.filesRowIcon.apply {
                        background=ResourcesCompat.getDrawable(gridHolder.binding.root.resources, R.drawable.audio_bg, null)
                        setImageResource(R.drawable.ic_music)
                        setPadding(30,30,30,30)
                    }
                }
                ViewType.Videos-> {
                    // Video thumbnails are cropped and then given 15 px rounded corners.
                    Glide.with(gridHolder.binding.root).load(file.path).apply(
                        RequestOptions().centerCrop().transform(
                            CenterCrop(), RoundedCorners(
                                15
                            )
                        )
                    ).into(gridHolder.binding.filesRowIcon)

                    val context = gridHolder.binding.root.context
                    val uri = Uri.fromFile(file)
                    // Unlike the list layout, this read runs on the main thread during binding,
                    // through a content-resolver Uri made from the file.
                    val retriever = MediaMetadataRetriever()
                    // A missing duration makes duration!! throw, and that throw is caught like any
                    // other failure. The catch then gives FileMetaData("", ""), so the resolution
                    // and duration are both empty.
                    val metaData = try {
                        retriever.setDataSource(context, uri)
                        val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            ?.toLongOrNull()
                        FileMetaData("$width x $height", gridHolder.formatDuration(duration!!))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        FileMetaData("", "")
                    } finally {
                        // The retriever is released whether the read worked or failed.
                        retriever.release()
                    }

                    // Duration is HH:MM:SS; the hour part is left out when it is zero
                    val parts = metaData.duration.split(":")
                    // Splitting a string always yields at least one part. An empty duration
                    // therefore gives one part, and the text view is cleared.
                    if (parts.isNotEmpty()) {
                        Log.d("SS", parts.size.toString())
                        gridHolder.binding.tvVideoDurationGrid.text = metaData.duration
                        // Only a full HH:MM:SS value is shortened, for example "00:01:05" becomes
                        // "01:05" and "01:02:05" is kept as it is.
                        if (parts.size == 3) {
                            if (parts[0] == "00") {
                                gridHolder.binding.tvVideoDurationGrid.text = parts[1] + ":" + parts[2]
                            } else {
                                gridHolder.binding.tvVideoDurationGrid.text =
                                    parts[0] + ":" + parts[1] + ":" + parts[2]
                            }
                        }
                        // The label is always made visible, even when its text is empty.
                        gridHolder.binding.tvVideoDurationGrid.visibility = View.VISIBLE
                    } else {
                        gridHolder.binding.tvVideoDurationGrid.text = metaData.duration
                        gridHolder.binding.tvVideoDurationGrid.visibility = View.VISIBLE
                    }
                }
                else->{}


            }
            // Both the tile and its menu icon get new listener objects bound to this file. The
            // menu listener also receives the holder.
            ClickEvents.from(gridHolder.binding.root).listen(FragmentActionClickListener(this,file,0))
            ClickEvents.from(gridHolder.binding.filesRowMore).listen(CheckboxEnableClickListener(this,file,holder,0))



        }




    }

    /**
     * Returns the same code for every position, so RecyclerView keeps one pool of holders and any
     * holder can be reused for any row.
     */
    override fun getItemViewType(position: Int): Int {
        return viewTypeCode
    }

    /**
     * Holds a video's resolution as "width x height" and its duration as formatted by
     * formatDuration; both strings are empty when reading the file failed.
     */
    data class FileMetaData(
        val resolution:String,
        val duration:String
    )

}
