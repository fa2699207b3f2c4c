/*
 * Time-limit action with two cases. Away from the browser screen, it navigates there with
 * TimeLimitReached set to true. Otherwise it restarts streaming on the last browser fragment
 * instance.
 */
package app.ui.listeners

import android.os.Bundle
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment

class TimeLimitBrowserAction(
    private val activity: MainActivity
) : () -> Unit {

    override fun invoke() {
        if (activity.navController?.currentDestination?.id != R.id.homeBrowserFragment) {
            val info = Bundle()
            info.putBoolean("TimeLimitReached", true)
            activity.navController?.navigate(R.id.homeBrowserFragment, info)
        } else {
            // Does nothing if no instance is recorded.
            HomeBrowserFragment.lastInstance?.startStreaming()
        }
    }
}
