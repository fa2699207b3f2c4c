package app.ui.listeners

import android.content.ActivityNotFoundException
import info.dvkr.screenstream.common.getLog
import v4.DialogHost

class ShowSettingsDialogAction(
    private val settingsActivity: NotificationPermissionActivity,
    private val dialog: DialogHost,
    private val isMandatory: Boolean
) : (DialogHost) -> Unit {

    /**
     * Opens system settings; a missing settings activity is logged with isMandatory instead of
     * crashing.
     */
    override fun invoke(shownDialog: DialogHost) {
        try {
            settingsActivity.startActivity(settingsActivity.settingsLazy.value.settingsIntent())
        } catch (ex: ActivityNotFoundException) {
            j8.c_2.e(dialog.getLog("showMandatoryDialog", "showSettings: $isMandatory: $ex"), ex)
        }
    }
}
