package app.ui.binding

import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

// The views of the resize sheet (R.layout.dialog_settings_resize) that its code reads.
class ResizeDialogBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val dialogResizeCancel: TextView,
    @JvmField val dialogResizeEt: EditText,
    @JvmField val dialogResizeOk: TextView,
    @JvmField val dialogSettingsResizeTv: TextView
)
