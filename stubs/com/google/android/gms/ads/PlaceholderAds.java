// Part of the Google Mobile Ads stand-in: ads load as plain placeholders, a moment later, on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class PlaceholderAds {
    private PlaceholderAds() {
    }

    public static void later(String what, String adUnitId, Runnable answer) {
        Log.i("Ads", "placeholder " + what + " for " + adUnitId);
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A shown full-screen ad: shown and seen, then dismissed at once. */
    public static void show(FullScreenContentCallback callback, Runnable whileShown) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (whileShown != null) whileShown.run();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
