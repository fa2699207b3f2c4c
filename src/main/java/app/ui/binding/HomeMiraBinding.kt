package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.skyfishjy.library.RippleBackground

// The views of the Miracast home tab (R.layout.fragment_tv_cast) that its code reads.
class HomeMiraBinding(
    val root: ConstraintLayout,
    val btnConnect: ImageView,
    val fragTvFloat: SwitchCompat,
    val fragTvRipple: RippleBackground,
    val fragTvRippleRed: RippleBackground,
    val ivGuideFloating: ImageView,
    val textView3: TextView,
    val tvSupportedDevicesFragHomeMira: TextView
)
