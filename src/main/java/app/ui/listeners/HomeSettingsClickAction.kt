/*
 * Click handler that logs an analytics event and then opens the app settings screen, but only when
 * home is the current destination. Any navigation exception is swallowed.
 */
package app.ui.listeners

import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

class HomeSettingsClickAction (
    private val activity: MainActivity,

) : () -> Unit {

    override fun invoke() {
        activity.logAnalyticsEvent("home_setting_click")
        // A null navController makes this false, so nothing navigates.
        val isHomeFragment = activity.navController?.currentDestination?.id == R.id.homeFragment
        if (isHomeFragment) {
            try {
                activity.navController?.navigate(
                    R.id.action_homeFragment_to_appSettingsFragment,
                    null
                )
            } catch (e: Exception) {
            }
        }
    }
}
