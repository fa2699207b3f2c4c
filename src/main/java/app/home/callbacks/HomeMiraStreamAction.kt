/*
 * Handles the stream button in a dialog. It starts a TV connection through
 * HomeMiraFragment.btnTvConnect unless ForegroundService is already running; if the service is
 * running, it shows a toast instead. In both cases the dialog held in the shared Ref is dismissed.
 */
package app.home.callbacks

import android.app.Dialog
import android.widget.Toast
import app.ui.UiUtils
import telrivik.screenmirroring.miracast.core.service.ForegroundService
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeMiraFragment
import kotlin.jvm.internal.Ref

class HomeMiraStreamAction(
    private val fragment: HomeMiraFragment,
    private val dialog: Ref.ObjectRef<Dialog>
) : () -> Unit {

    override fun invoke() {
        val isRunning =
            UiUtils.isServiceRunning(fragment.requireContext(), ForegroundService::class.java)
        if (!isRunning) {
            HomeMiraFragment.btnTvConnect(fragment)
        } else {
            Toast.makeText(
                fragment.requireContext(),
                "Device is already streaming. Please stop others streaming to start this!",
                Toast.LENGTH_SHORT
            ).show()
        }
        dialog.element.dismiss()
    }
}
