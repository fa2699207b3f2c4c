/*
 * Dialog button handler that cancels the owning controller's device picker, when it holds one, and
 * then resets the controller's connection.
 */
package app.cast.ui;

import android.content.DialogInterface;

import com.connectsdk.device.DevicePicker;

import kotlin.jvm.internal.Intrinsics;

public final class CancelPickerListener implements DialogInterface.OnClickListener {

    public final CastPairingController owner;

    public CancelPickerListener(CastPairingController castPairingController) {
        this.owner = castPairingController;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CastPairingController castPairingController = this.owner;
        Intrinsics.checkNotNullParameter(castPairingController, "this$0");
        DevicePicker devicePicker = castPairingController.devicePicker;
        if (devicePicker != null) {
            devicePicker.cancelPicker();
        }
        // The reset runs even when no picker is held, so this button always clears the connection
        // state.
        castPairingController.resetConnection();
    }
}
