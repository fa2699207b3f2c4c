// Stand-in for Google Mobile Ads' AdActivity; placeholder full-screen ads open no activity.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
