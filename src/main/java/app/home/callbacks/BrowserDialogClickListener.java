/*
 * Shows or hides the fragment's clients dialog on click, depending on the index given at
 * construction. Index 0 logs the event browser_home_client_btn_clicked through the fragment and
 * shows the dialog; any other index dismisses it.
 */
package app.home.callbacks;

import android.app.Dialog;
import android.view.View;

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Intrinsics;

public final class BrowserDialogClickListener implements View.OnClickListener {
    public final int index;
    public final HomeBrowserFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                HomeBrowserFragment homeBrowserFragment = this.fragment;
                HomeBrowserFragment.Companion companion = HomeBrowserFragment.Companion;
                Intrinsics.checkNotNullParameter(homeBrowserFragment, "this$0");
                // The event is logged before the null check, so it is recorded even when there is
                // no dialog to show.
                homeBrowserFragment.logEvent("browser_home_client_btn_clicked");
                // clientsDialog is read at click time, so a dialog created after this listener is
                // still shown; while it is null the click only logs.
                Dialog dialog = homeBrowserFragment.clientsDialog;
                if (dialog != null) {
                    dialog.show();
                    return;
                }
                return;
            default:
                HomeBrowserFragment homeBrowserFragment2 = this.fragment;
                HomeBrowserFragment.Companion companion2 = HomeBrowserFragment.Companion;
                Intrinsics.checkNotNullParameter(homeBrowserFragment2, "this$0");
                // Here the field is typed as a BottomSheetDialog, which is why the show branch can
                // hold it in a plain Dialog variable; a null field makes the click do nothing.
                BottomSheetDialog appBottomSheet = homeBrowserFragment2.clientsDialog;
                if (appBottomSheet != null) {
                    appBottomSheet.dismiss();
                    return;
                }
                return;
        }
    }

    public BrowserDialogClickListener(HomeBrowserFragment homeBrowserFragment, int i) {
        this.index = i;
        this.fragment = homeBrowserFragment;
    }
}
