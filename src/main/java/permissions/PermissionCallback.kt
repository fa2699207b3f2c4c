package permissions

import android.content.Context

/** Hears how a runtime-permission request ended. */
abstract class PermissionCallback {
    abstract fun onPermissionGranted()

    open fun onPermissionDenied(context: Context, deniedPermissions: ArrayList<String>) {}
}
