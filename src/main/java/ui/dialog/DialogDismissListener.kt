package ui.dialog

import android.content.DialogInterface
import androidx.lifecycle.g0_2
import v4.DialogHost

class DialogDismissListener(
    private val host: DialogHost
) : DialogInterface.OnDismissListener {

    /**
     * Runs on every dismissal, whether from the user or from dismiss().
     */
    override fun onDismiss(dialog: DialogInterface) {
        g0_2.y0(host.target, host)
    }
}
