// Stand-in for Google Mobile Ads' AdMobAdapter: the key of a request's AdMob extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
