/*
 * Dialog button action that asks for the notification permission through the activity's shared
 * launcher and ignores the dialog it receives.
 */
package app.ui.listeners

import com.afollestad.materialdialogs.MaterialDialog

class RequestNotificationPermissionAction(
    private val settingsActivity: NotificationPermissionActivity
) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        settingsActivity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
    }
}
