package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.skyfishjy.library.RippleBackground

// The views of the Miracast home tab (R.layout.fragment_tv_cast) that its code reads.
class HomeMiraBinding(
    val root: ConstraintLayout,
    @JvmField val btnConnect: ImageView,
    @JvmField val fragTvFloat: SwitchCompat,
    @JvmField val fragTvRipple: RippleBackground,
    @JvmField val fragTvRippleRed: RippleBackground,
    @JvmField val ivGuideFloating: ImageView,
    @JvmField val textView3: TextView,
    @JvmField val tvSupportedDevicesFragHomeMira: TextView
)
