/*
 * Starts FaceCamService with the START action through the given FloatingService once the
 * permissions are granted. A denial is ignored, so nothing starts and nothing is reported.
 */
package app.ui.listeners2

import android.content.Context
import android.content.Intent
import telrivik.screenmirroring.miracast.core.camBrush.FaceCamService
import telrivik.screenmirroring.miracast.core.camBrush.FloatingService
import permissions.PermissionCallback

class FaceCamStarter(private val service: FloatingService) : PermissionCallback() {
    override fun onPermissionDenied(context: Context, deniedPermissions: ArrayList<String>) {
    }

    override fun onPermissionGranted() {
        service.startService(
            Intent(
                service.applicationContext,
                FaceCamService::class.java
            ).setAction("START")
        )
    }
}
