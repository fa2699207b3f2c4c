/*
 * Loads and shows an AdMob app-open ad when the app process comes back to the foreground. The init
 * block registers the instance for per-activity callbacks and for process lifecycle events. The
 * activity callbacks keep currentActivity pointing at the latest non-ad activity, which supplies
 * the ad unit string and hosts the ad. On each process start, onStart either shows a cached ad or
 * calls fetchAd to refill the cache, and isAdAvailable ages the cached ad out by its stored load
 * time. The companion flags are static and read here, but this class never assigns them.
 */
package telrivik.screenmirroring.miracast.core.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import telrivik.screenmirroring.miracast.MyApplication
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import config.AppConfig

import ads.interstitial.AppOpenOverlayCallback
import ads.interstitial.InterstitialHelper

class AppOpenManager(val application: MyApplication) : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    var appOpenAd: AppOpenAd? = null
    var adView: View? = null
    var adContainerLayout: ConstraintLayout? = null
    var currentActivity: Activity? = null
    /**
     * Epoch milliseconds from Date().time, set on each successful load; it stays 0 until then.
     */
    var adLoadTime: Long = 0

    var logTag = "APP_OPEN_TAG"

    /**
     * Loading is asynchronous, so appOpenAd is only set later in onAdLoaded; an onStart that runs
     * before then finds no ad and calls here again.
     */
    fun fetchAd() {
        if (AppConfig.adsDisabled) return

        if (isAdAvailable()) {
            Log.i(logTag, "fetchAd: Ad already available")
            return
        }
        val loadCallback: AppOpenAd.AppOpenAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            // Only logged: appOpenAd keeps its previous value, and the next onStart retries the
            // load.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.i(logTag, "onAdFailedToLoad: ${loadAdError.message}")
            }

            override fun onAdLoaded(ad: AppOpenAd) {
                val loadedAd = ad
                Log.i(logTag, "onAdLoaded: Loaded")
                appOpenAd = loadedAd
                adLoadTime = Date().time
            }
        }

        try {
            Log.i(logTag, "Load ad called")
            val request = AdRequest.Builder().build()
            // When currentActivity is null the chain yields null and no load starts, with nothing
            // logged.
            currentActivity?.resources?.getString(R.string.app_open)?.let {
                AppOpenAd.load(
                    application,
                    it,
                    request,
                    loadCallback
                )
            }
        } catch (E: java.lang.Exception) {
            Log.i("AppOpenManager", "fetchAd: \$e", E)
        }
    }

    /** Check if ad exists and can be shown; a loaded ad is used for at most four hours. */
    fun isAdAvailable(): Boolean {
        return if (appOpenAd != null) {
            val dateDifference: Long = Date().time - adLoadTime
            // 3600000 * 4 = 14,400,000 ms; an ad loaded 14,400,000 ms ago or more reports false
            // while appOpenAd is still non-null, so fetchAd replaces it.
            dateDifference < 3600000 * 4
        } else {
            false
        }
    }

    /**
     * The process lifecycle emits ON_START when the first activity starts after all activities
     * were stopped, not on every activity switch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if(AppConfig.adsDisabled){
            return
        }
        Log.i(logTag, "onAdLoaded: STARTED")
        Log.d("ADD", "here")
        if (AppConfig.adsDisabled) {
            return
        }
        // On first launch an ad is only fetched and never shown; this class never clears the flag.
        if (isFirstLaunch) {
            fetchAd()
            return
        }


        // Both gaps must exceed 10 whole seconds, and toInt truncates: an interstitial dismissed
        // 10.9 s ago gives 10, so the else branch only fetches.
        if (TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().timeInMillis - lastResumeTime).toInt() > 10 && TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().timeInMillis - InterstitialHelper.lastDismissTime).toInt() > 10 && !isAdSuppressed) {
            // While MainActivity.isDialogBlocked is set, the show is skipped but the cache is
            // still refilled.
            if(MainActivity.isDialogBlocked){
                fetchAd()
                return
            }
            Log.d(
                AppOpenManager::class.java.simpleName,
                "is ad available " + isAdAvailable()
            )
            if (!isAdShowing && isAdAvailable()) {
                Log.d(
                    AppOpenManager::class.java.simpleName,
                    "Will show ad."
                )
                val fullScreenContentCallback = AppOpenOverlayCallback(this)
                // The callback is attached before show is called so it covers this show.
                appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
                // With no current activity, the ad stays cached and unshown.
                currentActivity?.let {
                    appOpenAd!!.show(it)
                }
            } else {
                Log.d(
                    AppOpenManager::class.java.simpleName,
                    "Can not show ad."
                )
                // fetchAd returns early if a fresh ad is cached, as when isAdShowing alone blocked
                // the show.
                fetchAd()
            }
        }else{
            fetchAd()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // Excluding AdActivity keeps the ad's own screen from becoming the host for loading or
        // showing.
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * This clears on any destroy, even of a non-current or ad activity, so loads are skipped until
     * another activity starts or resumes.
     */
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    companion object {

        @JvmField
        var isFirstLaunch = true
        @JvmField
        var lastResumeTime = 0L
        @JvmField
        var isAdShowing = false
        @JvmField
        var isAdSuppressed = false
    }
}
