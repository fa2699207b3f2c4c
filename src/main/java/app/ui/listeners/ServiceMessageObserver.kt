/*
 * Observes service messages on the activity and acts only on ServiceState. It uses the activity's
 * isInitialized flag to track whether a screen capture prompt is already open. When the service
 * waits for cast permission and no prompt is open, it dismisses any alert and launches the system
 * capture prompt. If no activity can handle that prompt, it reports denial to the service and
 * shows an error dialog.
 */
package app.ui.listeners

import android.content.ActivityNotFoundException
import android.media.projection.MediaProjectionManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import service.IntentAction
import service.ServiceMessage
import logging.AppLog
import info.dvkr.screenstream.common.getLog

class ServiceMessageObserver(private val activity: MainActivity) : Observer<ServiceMessage> {
    override fun onChanged(serviceMessage: ServiceMessage) {
        activity.run {
            when (serviceMessage) {
                is ServiceMessage.ServiceState -> {
                    // When the service is no longer waiting, the flag resets so a later wait can
                    // prompt again.
                    if (serviceMessage.waitingForCastPermission == false) {
                        isInitialized = false
                    } else {
                        if (isInitialized) {
                            AppLog.warn(getLog("onServiceMessage", "Ignoring: castPermissionsPending == true"))
                            // Returns from onChanged, so only one prompt is opened per waiting
                            // period.
                            return
                        }

                        activeAlertDialog?.dismiss()

                        // Set before launching, so repeated waiting states arriving meanwhile are
                        // ignored.
                        isInitialized = true
                        try {
                            val mediaProjectionManager =
                                ContextCompat.getSystemService(this, MediaProjectionManager::class.java)!!
                            activityLauncher.launch(mediaProjectionManager.createScreenCaptureIntent())
                        } catch (ex: ActivityNotFoundException) {
                            IntentAction.CastPermissionsDenied.sendToAppService(this)
                            showErrorDialog(R.string.permission_dialog_error, R.string.perm_activity_not_found)
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
