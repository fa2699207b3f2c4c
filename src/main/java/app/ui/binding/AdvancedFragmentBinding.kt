package app.ui.binding

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.checkbox.MaterialCheckBox

// The views of the Advanced settings tab (R.layout.fragment_advanced) that its code reads.
class AdvancedFragmentBinding(
    val root: NestedScrollView,
    @JvmField val enableIpv6CheckBox: MaterialCheckBox,
    @JvmField val enableLocalhostCheckBox: MaterialCheckBox,
    @JvmField val localhostOnlyCheckBox: MaterialCheckBox,
    @JvmField val useWifiOnlyCheckBox: MaterialCheckBox,
    @JvmField val enableIpv6Layout: ConstraintLayout,
    @JvmField val enableLocalhostLayout: ConstraintLayout,
    @JvmField val localhostOnlyLayout: ConstraintLayout,
    @JvmField val serverPortLayout: ConstraintLayout,
    @JvmField val useWifiOnlyLayout: ConstraintLayout,
    @JvmField val serverPortValue: AppCompatTextView
)
