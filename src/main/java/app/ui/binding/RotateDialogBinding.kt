package app.ui.binding

import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.radiobutton.MaterialRadioButton

// The views of the rotation sheet (R.layout.dialog_rotate_layout) that its code reads.
class RotateDialogBinding(
    val root: ConstraintLayout,
    val cancel: TextView,
    val ok: TextView,
    val rb0: MaterialRadioButton,
    val rb1: MaterialRadioButton,
    val rb2: MaterialRadioButton,
    val rb3: MaterialRadioButton,
    val group: RadioGroup
)
