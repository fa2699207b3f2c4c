/*
 * Loads native ads through the Google Mobile Ads AdLoader and renders them into containers
 * supplied by the caller. The home, language and exit slots keep their containers, cached ads and
 * in-flight flags in the companion object. This lets the listener classes finish a request started
 * here, and lets a later call show a cached ad again instead of loading. loadNativeAd has a
 * separate single-ad path cached in homeAd. Every path ends in populateAd, which inflates a layout
 * chosen by a numeric type, applies the setStyle values, binds the ad's assets, or hides the
 * container when the ad is null.
 */
package ads.interstitial

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.DefaultExitCallback
import app.callbacks.DefaultLanguageCallback
import config.AppConfig
import network.NetworkUtils
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The hosting MainActivity supplies the network check, the inflater context and the application
 * context given to every AdLoader.Builder.
 */
class NativeAdManager
    (val activity: MainActivity) {

    val logTag: String = "native_ad_log"

    // Style for each newly inflated ad, set through setStyle: roundPercent goes to the
    // call-to-action ImageFilterView, and both colours are parsed with Color.parseColor.
    var roundPercent = 0f
    var buttonColor = "#00C180"
    var textColor = "#FFFFFF"
    // Delegates to loadNativeAd with type 61, wrapping the caller's callback in AdResultForwarder
    // and AdResultForwarderAlt. With ads disabled it only hides the container and the callback is
    // not passed on; unlike the slot loaders, it makes no network check.
    fun loadSingleAd(
        nativeContainer: ConstraintLayout,
        adMobContainer: FrameLayout,
        ads_id: String,
        callback: (NativeAd?) -> Unit
    ) {
        if (!AppConfig.adsDisabled) {
            Log.i("SingleAdsStatus", "called 4")
            loadNativeAd(
                nativeContainer, adMobContainer,
                61, ads_id, AdResultForwarder(AdResultForwarderAlt(callback))
            )
        } else
            nativeContainer.visibility = View.GONE
    }

    // With ads disabled or no network this only hides adContainer. Otherwise the containers are
    // stored in the companion first, so ExitNativeAdListener and later calls see the latest views.
    fun loadExitAd(
        adContainer: ConstraintLayout?,
        adAdContainer: FrameLayout?,
        ads_id: String,
    ) {
        if (!AppConfig.adsDisabled) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                exitContainer = adContainer
                exitAdContainer = adAdContainer
                // A request starts only when nothing is cached and none is in flight; exitLoading
                // is set before loadAd, so a second call during loading falls through both
                // branches and does nothing.
                if (exitAd == null && !exitLoading) {
                    Log.i(logTag, "Exit Native AD: Called with ID: $ads_id")
                    val builder = AdLoader.Builder(activity.applicationContext, ads_id)
                    exitLoading = true
                    builder.forNativeAd(DefaultExitCallback.callback)
                    builder.withAdListener(ExitNativeAdListener(this))
                    builder.build().loadAd(AdRequest.Builder().build())
                } else if (exitAd != null && currentScreen == "Home") {
                    exitContainer?.visibility = View.VISIBLE
                    exitAdContainer?.visibility = View.VISIBLE
                    populateAd(
                        exitAd,
                        exitContainer,
                        exitAdContainer,
                        132
                    )
                }

            } else {
                adContainer?.visibility = View.GONE
            }
        } else {
            adContainer?.visibility = View.GONE
        }

    }

    // Same flow as loadExitAd for the home slot, using HomeAdListener, homeLoadedAd and type 61;
    // HomeAdListener clears homeLoading on either outcome, which reopens the request branch.
    fun loadHomeAd(
        adContainer: ConstraintLayout?,
        adAdContainer: FrameLayout?,
        ads_id: String,
    ) {
        if (!AppConfig.adsDisabled) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                homeContainer = adContainer
                homeAdContainer = adAdContainer
                if (homeLoadedAd == null && !homeLoading) {
                    Log.i(logTag, "Home Native AD: Called with ID: $ads_id")
                    val builder = AdLoader.Builder(activity.applicationContext, ads_id)
                    homeLoading = true
                    builder.forNativeAd(DefaultHomeCallback.callback)
                    builder.withAdListener(HomeAdListener(this))
                    builder.build().loadAd(AdRequest.Builder().build())
                } else if (homeLoadedAd != null && currentScreen == "Home") {
                    homeContainer?.visibility = View.VISIBLE
                    homeAdContainer?.visibility = View.VISIBLE
                    populateAd(
                        homeLoadedAd,
                        homeContainer,
                        homeAdContainer,
                        61
                    )
                }
            } else {
                adContainer?.visibility = View.GONE
            }
        } else {
            adContainer?.visibility = View.GONE
        }

    }

    // Same flow for the language slot; because LanguageAdListener clears languageLoadedAd after an
    // impression, a call made after the ad was seen requests a new one.
    fun loadLanguageAd(
        adContainer: ConstraintLayout?,
        adAdContainer: FrameLayout?,
        ads_id: String,
    ) {
        if (!AppConfig.adsDisabled) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                languageContainer = adContainer
                languageAdContainer = adAdContainer
                if (languageLoadedAd == null && !languageLoading) {
                    Log.i(logTag, "Language Native AD: Called with ID: $ads_id")
                    val builder = AdLoader.Builder(activity.applicationContext, ads_id)
                    languageLoading = true
                    builder.forNativeAd(DefaultLanguageCallback.callback)
                    builder.withAdListener(LanguageAdListener(this))
                    builder.build().loadAd(AdRequest.Builder().build())
                } else if (languageLoadedAd != null && currentScreen == "Language") {
                    languageContainer?.visibility = View.VISIBLE
                    languageAdContainer?.visibility = View.VISIBLE
                    populateAd(
                        languageLoadedAd,
                        languageContainer,
                        languageAdContainer,
                        61
                    )
                }
            } else {
                adContainer?.visibility = View.GONE
            }
        } else {
            adContainer?.visibility = View.GONE
        }

    }

    // A null ad only hides adContainer. Otherwise every call inflates a fresh NativeAdView, styles
    // it, swaps it into adAdContainer and binds it; the view is inflated with a null parent, hence
    // the suppression, and is attached with addView afterwards.
    @SuppressLint("InflateParams")
    fun populateAd(
        nativeAd: NativeAd?,
        adContainer: ConstraintLayout?,
        adAdContainer: FrameLayout?,
        type: Int
    ) {
        if (nativeAd != null) {
            Log.i(logTag, "Populating Ad: $nativeAd")

            // Hides the shimmer placeholder if the container holds one with id loading_ad.
            adContainer?.findViewById<ShimmerFrameLayout>(R.id.loading_ad)?.visibility = View.GONE

            val inflater = LayoutInflater.from(activity)
            // 62 gives admob_native_7a, 132 gives 6b, 61 gives 7b, 131 gives 6a, and any other
            // value gives 3b; for example, loadHomeAd and loadLanguageAd pass 61 and loadExitAd
            // passes 132.
            val adView = when (type) {
                62 -> inflater.inflate(R.layout.admob_native_7a, null) as NativeAdView
                132 -> {
                    inflater.inflate(R.layout.admob_native_6b, null) as NativeAdView
                }
                61 -> inflater.inflate(R.layout.admob_native_7b, null) as NativeAdView
                131 -> inflater.inflate(R.layout.admob_native_6a, null) as NativeAdView
                else -> inflater.inflate(R.layout.admob_native_3b, null) as NativeAdView
            }

            // Styling errors are swallowed so the ad is still bound: Color.parseColor throws on an
            // unparseable string, and a layout without ad_call_to_action fails at setTextColor.
            // The inner try keeps a bad button colour from skipping the text colour.
            try {
                val imfView1: ImageFilterView? =
                    adView.findViewById(R.id.ifv_ad_call_to_action)
                if (imfView1 != null) {
                    imfView1.roundPercent = roundPercent
                    try {
                        // Strips double quotes, so a value stored as "\"#00C180\"" becomes
                        // "#00C180"; the cleaned value is written back to the field.
                        buttonColor = buttonColor.replace("\"", "")
                        if (buttonColor != "") {
                            Log.i("_TAG", "populateUnifiedNativeAdView: $buttonColor")
                            imfView1.setBackgroundColor(Color.parseColor(buttonColor))
                        }
                    } catch (e: Exception) {

                    }
                }


                textColor = textColor.replace("\"", "")
                adView.findViewById<TextView>(R.id.ad_call_to_action)
                    .setTextColor(Color.parseColor(textColor))
            } catch (e: Exception) {
            }

            adAdContainer?.visibility = View.VISIBLE


            // Clearing first makes repeated calls replace the previous ad view instead of stacking
            // views.
            adAdContainer?.removeAllViews()
            adAdContainer?.addView(adView)
            // Asset views are registered with the NativeAdView before they are filled; the media
            // view is set only when the layout contains ad_media.
            if (adView.findViewById<View>(R.id.ad_media) != null) {
                adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
            }
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            adView.headlineView?.let {
                (adView.headlineView as TextView).text = nativeAd.headline
                adView.headlineView?.isSelected = true
            }
            adView.bodyView?.let {
                // A missing body or call to action leaves its view INVISIBLE, keeping its space,
                // while a missing icon uses GONE and collapses it.
                if (nativeAd.body == null) {
                    adView.bodyView?.visibility = View.INVISIBLE
                } else {
                    adView.bodyView?.visibility = View.VISIBLE
                    (adView.bodyView as TextView).text = nativeAd.body
                }
            }
            adView.callToActionView?.let {
                if (nativeAd.callToAction == null) {
                    adView.callToActionView?.visibility = View.INVISIBLE
                } else {
                    adView.callToActionView?.visibility = View.VISIBLE
                    (adView.callToActionView as TextView?)!!.text = nativeAd.callToAction
                }
            }
            adView.iconView?.let {
                if (nativeAd.icon == null) {
                    adView.iconView?.visibility = View.GONE
                } else {
                    (adView.iconView as ImageView?)!!.setImageDrawable(
                        nativeAd.icon?.drawable
                    )
                    adView.iconView?.visibility = View.VISIBLE
                }
            }

            adView.priceView?.let {
                if (nativeAd.price == null) {
                    adView.priceView?.visibility = View.GONE
                } else {
                    adView.priceView?.visibility = View.GONE
                    (adView.priceView as TextView?)!!.text = nativeAd.price
                }
            }

            adView.storeView?.let {
                if (nativeAd.store == null) {
                    adView.storeView?.visibility = View.GONE
                } else {
                    adView.storeView?.visibility = View.GONE
                    (adView.storeView as TextView?)!!.text = nativeAd.store
                }
            }

            adView.starRatingView?.let {
                if (nativeAd.starRating != null) {
                    (adView.starRatingView as RatingBar?)!!.rating = ((nativeAd.starRating ?: 0.0).toFloat())
                }
                adView.starRatingView?.visibility = View.GONE
            }
            adView.advertiserView?.let {
                if (nativeAd.advertiser != null) {
                    (adView.advertiserView as TextView?)!!.text = nativeAd.advertiser
                }
                adView.advertiserView?.visibility = View.GONE
            }
            // Binding comes after every asset view is assigned and filled, so the SDK ties clicks
            // and impressions to those views.
            adView.setNativeAd(nativeAd)

            // Clears homeAd after every population, whatever the type, so the next loadNativeAd
            // call requests a new ad instead of returning a cached one.
            homeAd = null
        } else {
            Log.i(logTag, "onBindViewHolder: null")
            adContainer?.visibility = View.GONE
        }
    }

    // Takes effect from the next populateAd; ads already shown keep their old style.
    fun setStyle(btn_color: String, text_color: String, progress: Float) {
        roundPercent = progress
        buttonColor = btn_color
        textColor = text_color
    }

    // When homeAd is set, callback gets it immediately and the containers are left untouched.
    // Otherwise a request is made: on load the listener populates with requestCode and then
    // reports the ad; on failure it hides nativeContainer and reports null. No in-flight flag is
    // kept, so two calls made before the first load completes each start a request.
    fun loadNativeAd(
        nativeContainer: ConstraintLayout,
        adMobContainer: FrameLayout,
        requestCode: Int,
        adMobId: String,
        callback: (NativeAd?) -> Unit
    ) {
        if (homeAd == null) {
            Log.d(logTag, "Loading Native Ad : $adMobId")
            val builder = AdLoader.Builder(activity.applicationContext, adMobId)
            builder.forNativeAd { homeAd = it }
            builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d(logTag, "Failed to load native:  $adMobId Error: ${error.message}")
                    nativeContainer.visibility = View.GONE
                    callback(null)
                }

                override fun onAdLoaded() {
                    Log.i(logTag, "Loaded Native Ad $adMobId")
                    // Copied to a local because populateAd sets homeAd to null; the callback still
                    // receives the ad that was shown.
                    val nativeAd = homeAd
                    nativeContainer.visibility = View.VISIBLE
                    adMobContainer.visibility = View.VISIBLE
                    populateAd(nativeAd, nativeContainer, adMobContainer, requestCode)
                    callback(nativeAd)

                }
            })
            val adOptions = NativeAdOptions.Builder().build()
            builder.withNativeAdOptions(adOptions)
            val adLoader = builder.build()
            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            Log.i(logTag, "Native add not null $adMobId")
            callback(homeAd)
        }
    }


    // Shared by every NativeAdManager and by the slot listeners for the life of the process. Each
    // slot holds a cached ad, a loading flag and the container pair last passed to its load
    // method.
    companion object {
        var exitAd: NativeAd? = null
        var exitLoading = false
        var homeAd: NativeAd? = null
        var homeLoading = false
        var homeLoadedAd: NativeAd? = null
        var languageLoadedAd: NativeAd? = null
        var languageLoading = false

        /**
         * Compared with "Home" and "Language" to decide whether a loaded or cached ad is rendered
         * now; until it names the slot's screen, ads load but are not populated.
         */
        var currentScreen: String = ""

        var homeContainer: ConstraintLayout? = null
        var homeAdContainer: FrameLayout? = null

        var languageContainer: ConstraintLayout? = null
        var languageAdContainer: FrameLayout? = null


        var exitContainer: ConstraintLayout? = null
        var exitAdContainer: FrameLayout? = null
    }
}
