/*
 * Runs one permission request that PermissionUtils left in its pending field: onCreate shows the
 * rationale, OK launches the system request, and the launcher's result answers the request's
 * callback and finishes. The request is taken out of pending before it is answered. A later start
 * of this activity with nothing pending therefore finishes at once.
 */
package telrivik.screenmirroring.miracast.core.utils

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * A window-less activity that shows PermissionUtils' rationale, asks for the pending permissions
 * and answers its callback; a permanent refusal offers the app's settings page.
 */
class PermissionActivity : AppCompatActivity() {

    private var requested = false

    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val request = PermissionUtils.pending
        PermissionUtils.pending = null
        val denied = ArrayList(result.filterValues { !it }.keys)
        if (request == null) {
            finish()
        } else if (denied.isEmpty()) {
            request.callback.onPermissionGranted()
            finish()
        } else if (denied.none { shouldShowRequestPermissionRationale(it) }) {
            AlertDialog.Builder(this)
                .setTitle(request.texts.settingsTitle)
                .setMessage(request.rationale)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
                }
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener {
                    // Dismissing the dialog by either button reports the denial, so the callback
                    // hears back once, after the dialog closes.
                    request.callback.onPermissionDenied(this, denied)
                    finish()
                }
                .show()
        } else {
            request.callback.onPermissionDenied(this, denied)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = PermissionUtils.pending ?: return finish()
        // After a recreation with the system request already launched, its result still arrives
        // through the launcher, so the rationale is not shown again.
        requested = savedInstanceState?.getBoolean("requested") ?: false
        if (requested) return
        AlertDialog.Builder(this)
            .setTitle(request.texts.title)
            .setMessage(request.rationale)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                requested = true
                launcher.launch(request.permissions)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                PermissionUtils.pending = null
                request.callback.onPermissionDenied(this, ArrayList(request.permissions.toList()))
                finish()
            }
            .show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("requested", requested)
    }
}
