/*
 * Closes a bottom sheet dialog when a view is clicked. With index 0 it then asks the current
 * MainActivity instance to show its dialog fragment; with any other index it only dismisses.
 */
package app.home.callbacks;

import android.view.View;

import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetDismissListener implements View.OnClickListener {
    public final int index;
    public final BottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        BottomSheetDialog bottomSheetDialog;
        // Only 0 takes the extra step; every other value takes the plain dismiss path.
        switch (this.index) {
            case 0:
                bottomSheetDialog = this.dialog;
                HomeBrowserFragment.Companion companion = HomeBrowserFragment.Companion;
                // The dialog must be an BottomSheetDialog, since any other type throws
                // ClassCastException on the cast below.
                Intrinsics.checkNotNullParameter(bottomSheetDialog, "$dialog");
                ((BottomSheetDialog) bottomSheetDialog).dismiss();
                MainActivity.Companion companion2 = MainActivity.Companion;
                // The instance can be null, and then nothing happens after the dismiss.
                MainActivity mainActivity = MainActivity.Companion.getInstance();
                if (mainActivity != null) {
                    mainActivity.showDialogFragment();
                }
                break;
            default:
                // checkNotNullParameter throws NullPointerException if the dialog passed to the
                // constructor was null, so a null dialog fails here on click rather than at
                // construction.
                bottomSheetDialog = this.dialog;
                Intrinsics.checkNotNullParameter(bottomSheetDialog, "$dialog");
                ((BottomSheetDialog) bottomSheetDialog).dismiss();
                break;
        }
    }

    public BottomSheetDismissListener(BottomSheetDialog dialog, int i) {
        this.index = i;
        this.dialog = dialog;
    }
}
