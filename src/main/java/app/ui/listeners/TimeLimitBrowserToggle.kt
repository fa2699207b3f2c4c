/*
 * Time-limit toggle with two outcomes. On true it opens the browser screen with TimeLimitReached
 * set, or restarts streaming there if that screen is already shown. On false it shows an
 * interstitial without capping, passing a do-nothing Boolean callback and a retry action that
 * repeats the true path.
 */
package app.ui.listeners

import android.os.Bundle
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment
import ads.interstitial.InterstitialHelper

class TimeLimitBrowserToggle(
    private val activity: MainActivity
) : (Boolean) -> Unit {

    override fun invoke(on: Boolean) {
        if (on) {
            if (activity.navController?.currentDestination?.id != R.id.homeBrowserFragment) {
                val info = Bundle()
                info.putBoolean("TimeLimitReached", true)
                activity.navController?.navigate(
                    R.id.homeBrowserFragment,
                    info
                )
            } else {
                HomeBrowserFragment.lastInstance?.startStreaming()
            }
        } else {
            // The retry action navigates or restarts streaming exactly as the true branch does.
            InterstitialHelper.showAndLoadInterstitialWithLoadingWithoutCapping(
                activity,
                NoOpBooleanAction,
                TimeLimitBrowserRetryAction(activity)
            )
        }
    }
}
