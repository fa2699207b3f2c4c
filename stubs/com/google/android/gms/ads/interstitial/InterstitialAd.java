// Stand-in for Google Mobile Ads' InterstitialAd: a placeholder that loads, and when shown is dismissed at once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.PlaceholderAds;

/**
 * Every load succeeds. Showing ignores the activity and is dismissed at once, where the real ad
 * waits for the user.
 */
public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        PlaceholderAds.later("interstitial", adUnitId, () -> callback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    private static boolean failNextShow;

    /** For tests only: the next interstitial shown fails to show. */
    public static void failNextShowForTest() {
        failNextShow = true;
    }

    public void show(Activity activity) {
        // The test failure fires only when a callback is set; otherwise the flag stays set for a
        // later show.
        if (failNextShow && fullScreenContentCallback != null) {
            failNextShow = false;
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(0, "Failed to show", "stand-in"));
            return;
        }
        PlaceholderAds.show(fullScreenContentCallback, null);
    }
}
