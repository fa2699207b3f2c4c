/*
 * Handles back on app settings: logs the back-click event, then navigates up if the fragment has a
 * NavController.
 */
package fragmentactions

import app.ui.UiUtils

import telrivik.screenmirroring.miracast.presentation.ui.fragments.AppSettingsFragment

class AppSettingsBackLambda(val fragment: AppSettingsFragment) : () -> Unit {

    override fun invoke() {
        fragment.logEvent("app_settings_back_btn_clicked")
        UiUtils.findNavControllerOrNull(fragment)?.navigateUp()
    }
}
