package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import databinding.LayoutHeaderBinding

// The views of the browser onboarding step (R.layout.fragment_browser) that its code reads.
class FragmentBrowserBinding(
    val root: ConstraintLayout,
    val exploreBtn2: MaterialButton,
    val fragHttpCopyIp: ImageView,
    val fragHttpEnableBtn: MaterialButton,
    val fragHttpIpText: TextView,
    val fragHttpStep3Title: TextView,
    val fragTvEnableBtn: ImageView,
    val fragTvWifiIcon: ImageView,
    val fragTvWifiText: TextView,
    val include3: LayoutHeaderBinding
)
