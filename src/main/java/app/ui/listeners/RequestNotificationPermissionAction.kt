package app.ui.listeners

import v4.DialogHost

class RequestNotificationPermissionAction(
    private val settingsActivity: NotificationPermissionActivity
) : (DialogHost) -> Unit {

    override fun invoke(dialog: DialogHost) {
        // Requests POST_NOTIFICATIONS; the result is delivered to CompositeListener.
        settingsActivity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
    }
}
