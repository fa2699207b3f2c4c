/*
 * Handles two home screen buttons, chosen by index. Index 0 marks audio as the selected media type
 * and runs the fragment's prerequisite check. Any other index opens the system Wi-Fi settings and
 * then closes the no-internet dialog.
 */
package app.home.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment;
import model.ViewType;

import kotlin.jvm.internal.Intrinsics;

public final class HomeAudiosClickListener implements View.OnClickListener {
    public final int index;
    public final HomeFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                HomeFragment homeFragment = this.fragment;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // viewType is set before checkPrerequisites, so that check sees the audio type.
                homeFragment.viewType = ViewType.Audios;
                homeFragment.checkPrerequisites();
                return;
            default:
                HomeFragment homeFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(homeFragment2, "this$0");
                // android.settings.WIFI_SETTINGS is the platform's Wi-Fi settings action; it is
                // started before the dialog is dismissed.
                homeFragment2.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                // When no dialog exists, the click still opens settings, and the field is left as
                // it was.
                Dialog dialog = homeFragment2.noInternetDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }

    public HomeAudiosClickListener(HomeFragment homeFragment, int i) {
        this.index = i;
        this.fragment = homeFragment;
    }
}
