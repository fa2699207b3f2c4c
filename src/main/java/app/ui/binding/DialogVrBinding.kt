package app.ui.binding

import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.radiobutton.MaterialRadioButton

// The views of the VR-mode sheet (R.layout.dialog_vr_layout) that its code reads.
class DialogVrBinding(
    val root: ConstraintLayout,
    @JvmField val dialogVrCancel: TextView,
    @JvmField val dialogVrOk: TextView,
    @JvmField val dialogVrRb0: MaterialRadioButton,
    @JvmField val dialogVrRb1: MaterialRadioButton,
    @JvmField val dialogVrRg: RadioGroup,
    @JvmField val dialogVrTitle: TextView
)
