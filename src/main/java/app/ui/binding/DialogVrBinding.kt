package app.ui.binding

import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.radiobutton.MaterialRadioButton

// The views of the VR-mode sheet (R.layout.dialog_vr_layout) that its code reads.
class DialogVrBinding(
    val root: ConstraintLayout,
    val dialogVrCancel: TextView,
    val dialogVrOk: TextView,
    val dialogVrRb0: MaterialRadioButton,
    val dialogVrRb1: MaterialRadioButton,
    val dialogVrRg: RadioGroup,
    val dialogVrTitle: TextView
)
