package app.ui.binding

import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.radiobutton.MaterialRadioButton

// The views of the rotation sheet (R.layout.dialog_rotate_layout) that its code reads.
class RotateDialogBinding(
    val root: ConstraintLayout,
    @JvmField val cancel: TextView,
    @JvmField val ok: TextView,
    @JvmField val rb0: MaterialRadioButton,
    @JvmField val rb1: MaterialRadioButton,
    @JvmField val rb2: MaterialRadioButton,
    @JvmField val rb3: MaterialRadioButton,
    @JvmField val group: RadioGroup
)
