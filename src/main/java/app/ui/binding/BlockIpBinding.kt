package app.ui.binding

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.checkbox.MaterialCheckBox

// The views of the Security settings tab (R.layout.fragment_security) that its code reads.
class BlockIpBinding(
    val root: NestedScrollView,
    @JvmField val autoChangePinCheckBox: MaterialCheckBox,
    @JvmField val blockAddressCheckBox: MaterialCheckBox,
    @JvmField val enablePinCheckBox: MaterialCheckBox,
    @JvmField val hidePinOnStartCheckBox: MaterialCheckBox,
    @JvmField val newPinOnAppStartCheckBox: MaterialCheckBox,
    @JvmField val autoChangePinLayout: ConstraintLayout,
    @JvmField val blockAddressLayout: ConstraintLayout,
    @JvmField val enablePinLayout: ConstraintLayout,
    @JvmField val hidePinOnStartLayout: ConstraintLayout,
    @JvmField val newPinOnAppStartLayout: ConstraintLayout,
    @JvmField val setPinLayout: ConstraintLayout,
    @JvmField val setPinValue: AppCompatTextView
)
