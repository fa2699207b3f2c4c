package app.ui.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

// The views of the files screen (R.layout.fragment_home_videos) that its code reads.
class FilesBinding(
    val root: ConstraintLayout,
    @JvmField val emptyIcon: ImageView,
    @JvmField val emptyLayout: ConstraintLayout,
    @JvmField val emptyTv: TextView,
    @JvmField val filesFilter: ImageView,
    @JvmField val filesGrid: ImageView,
    @JvmField val filesRv: RecyclerView,
    @JvmField val filesTitle: TextView,
    @JvmField val foldersRv: RecyclerView,
    @JvmField val foldersTitle: TextView,
    @JvmField val foldersView: LinearLayout,
    @JvmField val include5: FilesTopBinding
)
