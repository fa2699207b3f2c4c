package listeners

import android.app.Dialog
import android.view.View

/** A dialog's cancel button: closes the dialog. */
class DialogClickListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
