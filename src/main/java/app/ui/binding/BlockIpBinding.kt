package app.ui.binding

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.checkbox.MaterialCheckBox

// The views of the Security settings tab (R.layout.fragment_security) that its code reads.
class BlockIpBinding(
    val root: NestedScrollView,
    val autoChangePinCheckBox: MaterialCheckBox,
    val blockAddressCheckBox: MaterialCheckBox,
    val enablePinCheckBox: MaterialCheckBox,
    val hidePinOnStartCheckBox: MaterialCheckBox,
    val newPinOnAppStartCheckBox: MaterialCheckBox,
    val autoChangePinLayout: ConstraintLayout,
    val blockAddressLayout: ConstraintLayout,
    val enablePinLayout: ConstraintLayout,
    val hidePinOnStartLayout: ConstraintLayout,
    val newPinOnAppStartLayout: ConstraintLayout,
    val setPinLayout: ConstraintLayout,
    val setPinValue: AppCompatTextView
)
