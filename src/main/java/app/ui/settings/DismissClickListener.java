/*
 * Closes a bottom-sheet dialog on click. The variant is stored but takes part in nothing else.
 */
package app.ui.settings;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int variant;
    /**
     * The sheet closed by onClick, fixed at construction.
     */
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        // Every variant only closes the sheet.
        switch (variant) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }

    public DismissClickListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }
}
