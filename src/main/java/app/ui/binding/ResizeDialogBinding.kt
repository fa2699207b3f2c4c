package app.ui.binding

import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

// The views of the resize sheet (R.layout.dialog_settings_resize) that its code reads.
class ResizeDialogBinding(
    val rootView: ConstraintLayout,
    val dialogResizeCancel: TextView,
    val dialogResizeEt: EditText,
    val dialogResizeOk: TextView,
    val dialogSettingsResizeTv: TextView
)
