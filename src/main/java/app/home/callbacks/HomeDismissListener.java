/*
 * Sets the home fragment's bottomSheet field to null when the dialog this listener is attached to
 * is dismissed, so later checks of that field see no sheet.
 */
package app.home.callbacks;

import android.content.DialogInterface;

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class HomeDismissListener implements DialogInterface.OnDismissListener {
    public final HomeFragment fragment;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        HomeFragment homeFragment = this.fragment;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        // Only the field is cleared; the DialogInterface argument is not used.
        homeFragment.bottomSheet = null;
    }

    public HomeDismissListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }
}
