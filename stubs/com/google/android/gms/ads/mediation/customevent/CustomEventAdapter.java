// Stand-in for Google Mobile Ads' CustomEventAdapter; the app names it only as a type.
package com.google.android.gms.ads.mediation.customevent;

public final class CustomEventAdapter {
}
