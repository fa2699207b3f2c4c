package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import databinding.LayoutHeaderBinding

// The views of the browser onboarding step (R.layout.fragment_browser) that its code reads.
class FragmentBrowserBinding(
    val root: ConstraintLayout,
    @JvmField val exploreBtn2: MaterialButton,
    @JvmField val fragHttpCopyIp: ImageView,
    @JvmField val fragHttpEnableBtn: MaterialButton,
    @JvmField val fragHttpIpText: TextView,
    @JvmField val fragHttpStep3Title: TextView,
    @JvmField val fragTvEnableBtn: ImageView,
    @JvmField val fragTvWifiIcon: ImageView,
    @JvmField val fragTvWifiText: TextView,
    @JvmField val include3: LayoutHeaderBinding
)
