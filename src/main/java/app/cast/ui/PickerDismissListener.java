/*
 * Shared stateless dismiss handler that clears the pairing controller's static connectionFinished
 * flag whenever a dialog using it closes.
 */
package app.cast.ui;

import android.content.DialogInterface;

public final class PickerDismissListener implements DialogInterface.OnDismissListener {
    public static final PickerDismissListener INSTANCE = new PickerDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CastPairingController.connectionFinished = false;
    }
}
