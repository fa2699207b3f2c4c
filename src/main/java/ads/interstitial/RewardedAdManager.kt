/*
 * Holds the one rewarded ad that the loader stores and shows it with a full-screen callback that
 * reports back to the caller. showAd needs rewardedAd to be set first; with no ad it only logs.
 * The reward listener only sets showPending. On dismissal the caller's callback runs once and the
 * flag is reset, so the reward is delivered after the ad closes.
 */
package ads.interstitial

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import ad.LoadingDialog
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd

object RewardedAdManager {

    internal const val TAG = "RewardedTAG"
    @JvmField
    var rewardedAd: RewardedAd? = null
    @JvmField
    var adManager: AdRequest = AdRequest.Builder().build()

    @JvmField
    var mainHandler: Handler? = Handler(Looper.getMainLooper())

    // Set when the user earns the reward; then the callback runs once after the ad is dismissed.
    var showPending: Boolean = false

    @JvmStatic
    fun showAd(activity: Activity, callback: () -> Unit) {
        // The content callback is replaced on every call, so only the latest caller's callback
        // fires.
        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d(TAG, "Ad was dismissed.")
                rewardedAd = null

                if (showPending) {
                    callback()
                    showPending = false
                }

                try {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        LoadingDialog.dialog?.dismiss()
                    }
                    LoadingDialog.dialog = null
                } catch (_: IllegalArgumentException) {

                }
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // A failed show runs the callback without checking showPending.
                callback()
            }

            override fun onAdImpression() {
                // Cleared when the impression is recorded, so a later showAd call finds no ad and
                // only logs.
                rewardedAd = null
            }

            override fun onAdShowedFullScreenContent() {
                Log.d(TAG, "Ad was shown.")
            }
        }

        // The reward listener passed to show only raises the flag; the callback itself waits for
        // dismissal.
        rewardedAd?.let { ad ->
            ad.show(activity) { showPending = true }
        } ?: run {
            Log.d(TAG, "The rewarded ad wasn't ready yet.")
        }

    }

}
