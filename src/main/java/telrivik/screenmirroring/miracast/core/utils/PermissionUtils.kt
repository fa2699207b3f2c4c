package telrivik.screenmirroring.miracast.core.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import permissions.PermissionCallback

/**
 * Asks for runtime permissions from any context, a service included: granted ones answer at
 * once, otherwise PermissionActivity asks (after the rationale) and answers the callback.
 */
object PermissionUtils {

    /** The texts of the rationale dialog and of the dialog that leads to the app's settings. */
    class DialogTexts {
        @JvmField var title: String = "Permission required"
        @JvmField var settingsTitle: String = "Permission required"
    }

    internal var pending: Request? = null

    internal class Request(
        val permissions: Array<String>,
        val rationale: String,
        val texts: DialogTexts,
        val callback: PermissionCallback
    )

    @JvmStatic
    fun requestPermission(
        context: Context,
        permissions: Array<String>,
        rationale: String,
        texts: DialogTexts,
        callback: PermissionCallback
    ) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted()
            return
        }
        pending = Request(missing.toTypedArray(), rationale, texts, callback)
        context.startActivity(
            Intent(context, PermissionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
