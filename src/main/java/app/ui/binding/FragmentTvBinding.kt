package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

// The views of the TV onboarding step (R.layout.fragment_tv) that its code reads.
class FragmentTvBinding(
    val root: ConstraintLayout,
    @JvmField val btnStartMiraCast: MaterialButton,
    @JvmField val exploreBtn2: MaterialButton,
    @JvmField val fragTvDisplayIcon: ImageView,
    @JvmField val fragTvEnableBtn: ImageView,
    @JvmField val fragTvInfo: LinearLayoutCompat,
    @JvmField val fragTvWifiIcon: ImageView,
    @JvmField val fragTvWifiText: TextView,
    @JvmField val include2: TopologicalSorter
)
