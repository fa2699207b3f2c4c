// Stand-in for Google Mobile Ads' MobileAds: there is no ad network here, so it only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.i("Ads", "Mobile Ads stand-in: placeholder ads only");
    }
}
