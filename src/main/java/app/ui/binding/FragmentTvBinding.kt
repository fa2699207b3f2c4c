package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

// The views of the TV onboarding step (R.layout.fragment_tv) that its code reads.
class FragmentTvBinding(
    val root: ConstraintLayout,
    val btnStartMiraCast: MaterialButton,
    val exploreBtn2: MaterialButton,
    val fragTvDisplayIcon: ImageView,
    val fragTvEnableBtn: ImageView,
    val fragTvInfo: LinearLayoutCompat,
    val fragTvWifiIcon: ImageView,
    val fragTvWifiText: TextView,
    val include2: TopologicalSorter
)
