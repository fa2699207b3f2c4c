/*
 * Handles the confirm button of a home-screen dialog: it dismisses the dialog, then opens the
 * system's details page for this app.
 */
package listeners

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment

/** The storage-permission dialog's confirm button: closes it and opens this app's settings page. */
class DialogConfirmListener(
    private val dialog: Dialog,
    private val fragment: HomeFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        // The dialog closes even when the fragment is detached; in that case no settings page
        // opens.
        val context = fragment.context ?: return
        fragment.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )
    }
}
