package app.ui.binding

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.checkbox.MaterialCheckBox

// The views of the Advanced settings tab (R.layout.fragment_advanced) that its code reads.
class AdvancedFragmentBinding(
    val root: NestedScrollView,
    val enableIpv6CheckBox: MaterialCheckBox,
    val enableLocalhostCheckBox: MaterialCheckBox,
    val localhostOnlyCheckBox: MaterialCheckBox,
    val useWifiOnlyCheckBox: MaterialCheckBox,
    val enableIpv6Layout: ConstraintLayout,
    val enableLocalhostLayout: ConstraintLayout,
    val localhostOnlyLayout: ConstraintLayout,
    val serverPortLayout: ConstraintLayout,
    val useWifiOnlyLayout: ConstraintLayout,
    val serverPortValue: AppCompatTextView
)
