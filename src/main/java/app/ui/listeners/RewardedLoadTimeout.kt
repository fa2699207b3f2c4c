package app.ui.listeners

import android.app.Activity
import ad.LoadingDialog
import ads.interstitial.RewardedAdManager

/**
 * Runs when a rewarded ad has neither loaded nor failed 40 s after the request: the loading
 * dialog goes and the time-limit callback gets false, as after a failed load.
 */
class RewardedLoadTimeout(
    private val activity: Activity,
    private val callback: (Boolean) -> Unit
) : Runnable {
    override fun run() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            LoadingDialog.dialog?.dismiss()
        }
        LoadingDialog.dialog = null
        RewardedAdManager.mainHandler = null
        callback(false)
    }
}
