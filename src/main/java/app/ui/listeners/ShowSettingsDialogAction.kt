/*
 * Dialog button action that opens the system notification settings screen from the helper's
 * intent. If no activity can handle the intent, it logs the failure with the isMandatory flag
 * instead of crashing.
 */
package app.ui.listeners

import android.content.ActivityNotFoundException
import info.dvkr.screenstream.common.getLog
import com.afollestad.materialdialogs.MaterialDialog
import logging.AppLog

class ShowSettingsDialogAction(
    private val settingsActivity: NotificationPermissionActivity,
    private val dialog: MaterialDialog,
    private val isMandatory: Boolean
) : (MaterialDialog) -> Unit {

    override fun invoke(shownDialog: MaterialDialog) {
        try {
            settingsActivity.startActivity(settingsActivity.settingsLazy.value.notificationSettingsIntent())
        } catch (ex: ActivityNotFoundException) {
            AppLog.error(dialog.getLog("showMandatoryDialog", "showSettings: $isMandatory: $ex"))
        }
    }
}
