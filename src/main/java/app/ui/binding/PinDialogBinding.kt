package app.ui.binding

import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

// The views of the PIN sheet (R.layout.dialog_pin_layout) that its code reads.
class PinDialogBinding(
    val root: ConstraintLayout,
    @JvmField val cancelButton: TextView,
    @JvmField val pinEditText: EditText,
    @JvmField val okButton: TextView
)
