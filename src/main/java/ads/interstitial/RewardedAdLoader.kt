/*
 * Handles the rewarded-ad load result for one request. Each outcome closes the shared loading
 * dialog and stops the manager's pending handler. On success the ad is stored and shown at once,
 * and the caller's callback is wrapped so the show flow reports true. On failure the caller gets
 * false.
 */
package ads.interstitial

import android.app.Activity
import android.util.Log
import ad.LoadingDialog
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedAdLoader(
    private val activity: Activity,
    private val callback: (Boolean) -> Unit
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        Log.d(RewardedAdManager.TAG, "Ad was loaded.")

        try {
            // The dismiss is skipped while the activity is finishing or destroyed, but the
            // reference is cleared either way.
            if (!activity.isFinishing && !activity.isDestroyed) {
                LoadingDialog.dialog?.dismiss()
            }
            LoadingDialog.dialog = null
        } catch (_: IllegalArgumentException) {

        }

        RewardedAdManager.rewardedAd = rewardedAd

        // Queued messages are dropped and the handler is nulled, so nothing still posted on it
        // runs after the load has resolved.
        RewardedAdManager.mainHandler?.removeCallbacksAndMessages(null)
        RewardedAdManager.mainHandler = null

        RewardedAdManager.showAd(activity, RewardGrantCallback(callback))
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d(RewardedAdManager.TAG, "Ad Failed to Load: Error: ${adError.message}")
        RewardedAdManager.rewardedAd = null

        try {
            if (!activity.isFinishing && !activity.isDestroyed) {
                LoadingDialog.dialog?.dismiss()
            }
            LoadingDialog.dialog = null
        } catch (_: IllegalArgumentException) {

        }

        RewardedAdManager.mainHandler?.removeCallbacksAndMessages(null)
        RewardedAdManager.mainHandler = null

        callback(false)
    }
}
