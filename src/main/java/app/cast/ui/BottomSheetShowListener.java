/*
 * When a bottom sheet dialog is shown, this finds its sheet container, stretches it to the display
 * height, clears its background and opens it fully expanded. If the container is not found, the
 * dialog keeps the layout the library gave it.
 */
package app.cast.ui;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import telrivik.screenmirroring.miracast.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;

    public BottomSheetShowListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog = this.dialog;
        Intrinsics.checkNotNullParameter(bottomSheetDialog, "$dialog");
        View findViewById = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (findViewById != null) {
            BottomSheetBehavior<View> from = BottomSheetBehavior.from(findViewById);
            Intrinsics.checkNotNullExpressionValue(from, "from(bottomSheet)");
            // Stretch the sheet to the full screen height
            if (findViewById.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams2 = findViewById.getLayoutParams();
                // Resources.getSystem() reports the whole display's height in pixels, not the
                // space left to this window.
                layoutParams2.height = Resources.getSystem().getDisplayMetrics().heightPixels;
                findViewById.setLayoutParams(layoutParams2);
            }
            findViewById.setBackgroundResource(android.R.color.transparent);
            // Skipping the collapsed state keeps the sheet from settling at its peek height on the
            // way down from expanded.
            from.setSkipCollapsed(true);
            from.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
