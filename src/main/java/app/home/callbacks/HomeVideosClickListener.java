/*
 * Handles two buttons, chosen by index. Index 0 selects videos as the media type and runs the
 * prerequisite check. Any other index shuts the app down: it closes the bottom sheet, stores
 * isRestart as false, resets the interstitial state, finishes the activity's task affinity and
 * exits the process.
 */
package app.home.callbacks;

import android.app.Activity;
import android.view.View;

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import ads.interstitial.InterstitialHelper;
import kotlin.jvm.internal.Intrinsics;
import model.ViewType;
import app.ui.PreferenceStore;

public final class HomeVideosClickListener implements View.OnClickListener {
    public final int index;
    public final HomeFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                HomeFragment homeFragment = this.fragment;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // viewType is set before checkPrerequisites, so that check sees the video type.
                homeFragment.viewType = ViewType.Videos;
                homeFragment.checkPrerequisites();
                return;
            default:
                HomeFragment homeFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(homeFragment2, "this$0");
                BottomSheetDialog appBottomSheet = homeFragment2.bottomSheet;
                // A missing sheet is skipped; shutdown continues either way.
                if (appBottomSheet != null) {
                    appBottomSheet.dismiss();
                }
                PreferenceStore preferenceStore = homeFragment2.preferences;
                // isRestart is written only when the preference store exists; a null store skips
                // the write and shutdown continues.
                if (preferenceStore != null) {
                    preferenceStore.put("isRestart", Boolean.FALSE);
                }
                InterstitialHelper interstitialHelper = InterstitialHelper.INSTANCE;
                // interstitialAd and lastDismissTime are static fields of InterstitialHelper, so
                // they are reset before the process goes down.
                InterstitialHelper.interstitialAd = null;
                InterstitialHelper.lastDismissTime = 0L;
                Activity activity = homeFragment2.getActivity();
                if (activity != null) {
                    // finishAffinity finishes this activity and the activities below it in the
                    // current task that share its affinity.
                    activity.finishAffinity();
                }
                // System.exit does not return normally, so the throw after it never runs; it only
                // gives this branch no path past the exit.
                System.exit(0);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }

    public HomeVideosClickListener(HomeFragment homeFragment, int i) {
        this.index = i;
        this.fragment = homeFragment;
    }
}
