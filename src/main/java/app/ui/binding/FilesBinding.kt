package app.ui.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

// The views of the files screen (R.layout.fragment_home_videos) that its code reads.
class FilesBinding(
    val root: ConstraintLayout,
    val emptyIcon: ImageView,
    val emptyLayout: ConstraintLayout,
    val emptyTv: TextView,
    val filesFilter: ImageView,
    val filesGrid: ImageView,
    val filesRv: RecyclerView,
    val filesTitle: TextView,
    val foldersRv: RecyclerView,
    val foldersTitle: TextView,
    val foldersView: LinearLayout,
    val include5: FilesTopBinding
)
