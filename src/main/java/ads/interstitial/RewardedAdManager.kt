package ads.interstitial

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import ad.LoadingDialog

object RewardedAdManager {

    internal const val TAG = "RewardedTAG"
    var rewardedAd: ba.a_2? = null
    var adManager: o9.e_2 = o9.e_2(o9.e_2.a_2())

    var mainHandler: Handler? = Handler(Looper.getMainLooper())

    // When set, the callback runs once after the ad is dismissed.
    var showPending: Boolean = false

    /**
     * Listeners are attached before showing. If no ad is loaded, this only logs and never calls
     * the callback.
     */
    fun showAd(activity: Activity, callback: () -> Unit) {
        rewardedAd?.a(object : ha.f_2 {
            override fun I() {
                Log.d(TAG, "Ad was dismissed.")
                rewardedAd = null

                // On dismissal, the callback runs only while showPending is set. Resetting it
                // afterwards keeps it to once.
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

            // This path calls back whether or not showPending is set.
            override fun K(adError: o9.a_2) {
                callback()
            }

            override fun L() {
                rewardedAd = null
            }

            override fun N() {
                Log.d(TAG, "Ad was shown.")
            }
        })

        rewardedAd?.let { ad ->
            ad.b(activity)
        } ?: run {
            Log.d(TAG, "The rewarded ad wasn't ready yet.")
        }

    }

}
