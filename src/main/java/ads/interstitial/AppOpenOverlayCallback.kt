/*
 * Covers the screen with a black view while an app-open ad is shown, then removes it and resets
 * the shared AppOpenManager state when the ad closes. The show callback stores the cover view and
 * its parent on the manager, so the dismiss callback can detach them later.
 */
package ads.interstitial

import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.core.ads.AppOpenManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import java.util.Calendar

class AppOpenOverlayCallback(val appOpenManager: AppOpenManager) : FullScreenContentCallback() {
    /**
     * Removes the overlay view, resets the ad state and fetches a new ad.
     */
    override fun onAdDismissedFullScreenContent() {
        try {
            if (appOpenManager.adView != null || appOpenManager.adContainerLayout != null) {
                appOpenManager.adContainerLayout!!.removeView(appOpenManager.adView)
            }
        } catch (exception: Exception) {
        }

        // The time is kept at class level, so every manager instance reads the same value.
        AppOpenManager.lastResumeTime = Calendar.getInstance().timeInMillis
        // The shown ad is dropped before a new one is requested.
        appOpenManager.appOpenAd = null
        AppOpenManager.isAdShowing = false
        appOpenManager.fetchAd()
    }

    /**
     * Covers the drawer layout with a full-size black overlay view.
     */
    override fun onAdShowedFullScreenContent() {
        try {
            appOpenManager.adView = View(appOpenManager.currentActivity)
            val params = WindowManager.LayoutParams()
            if (appOpenManager.adView != null) {
                // -1 is MATCH_PARENT, so the cover fills its parent in both directions.
                params.width = -1
                params.height = -1
                // An elevation of 50 draws the cover above sibling views with lower elevation.
                ViewCompat.setElevation(appOpenManager.adView!!, 50f)
                appOpenManager.adView!!.elevation = 50f
                appOpenManager.adView!!.layoutParams = params
                appOpenManager.adView!!.setBackgroundColor(Color.BLACK)
                appOpenManager.adView!!.invalidate()
                // The parent is saved on the manager so onAdDismissedFullScreenContent can remove
                // the cover from it.
                appOpenManager.adContainerLayout =
                    appOpenManager.currentActivity!!.findViewById<ConstraintLayout>(R.id.drawerLayout)
                if (appOpenManager.adContainerLayout != null) appOpenManager.adContainerLayout!!.addView(
                    appOpenManager.adView
                )
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // Set outside the try, so the flag is raised even when the cover could not be added.
        AppOpenManager.isAdShowing = true
    }

    /**
     * A failed show changes none of the manager's flags or its stored ad.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {

    }
}
