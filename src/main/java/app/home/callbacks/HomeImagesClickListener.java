/*
 * Handles two buttons, chosen by index. Index 0 selects images as the media type and runs the
 * fragment's prerequisite check. Any other index closes the no-internet dialog and drops the
 * fragment's reference to it.
 */
package app.home.callbacks;

import android.app.Dialog;
import android.view.View;

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment;
import model.ViewType;

import kotlin.jvm.internal.Intrinsics;

public final class HomeImagesClickListener implements View.OnClickListener {
    public final int index;
    public final HomeFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                HomeFragment homeFragment = this.fragment;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // The type is set before checkPrerequisites, which runs right after on the same
                // fragment.
                homeFragment.viewType = ViewType.Images;
                homeFragment.checkPrerequisites();
                return;
            default:
                HomeFragment homeFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(homeFragment2, "this$0");
                Dialog dialog = homeFragment2.noInternetDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Setting the field to null after dismissing leaves no reference to the closed
                // dialog. Because of the null check above, a second click only writes null again.
                homeFragment2.noInternetDialog = null;
                return;
        }
    }

    public HomeImagesClickListener(HomeFragment homeFragment, int i) {
        this.index = i;
        this.fragment = homeFragment;
    }
}
