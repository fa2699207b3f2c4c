// dismissListeners is internal to material-dialogs; this listener is the one its onDismiss installs.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.dialog

import android.content.DialogInterface
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.invokeAll

class DialogDismissListener(
    private val host: MaterialDialog
) : DialogInterface.OnDismissListener {

    /**
     * Runs on every dismissal, whether from the user or from dismiss().
     */
    override fun onDismiss(dialog: DialogInterface) {
        host.dismissListeners.invokeAll(host)
    }
}
