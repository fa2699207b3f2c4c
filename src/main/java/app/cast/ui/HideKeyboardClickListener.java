/*
 * Dialog button handler that abandons pairing: it cancels the owning controller's device picker
 * when one is held, resets the connection, and hides the soft keyboard opened for the input field.
 */
package app.cast.ui;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.connectsdk.device.DevicePicker;

import kotlin.jvm.internal.Intrinsics;

public final class HideKeyboardClickListener implements DialogInterface.OnClickListener {
    public final InputMethodManager inputMethodManager;
    public final EditText inputField;
    public final CastPairingController owner;

    public HideKeyboardClickListener(CastPairingController castPairingController, InputMethodManager inputMethodManager, EditText editText) {
        this.owner = castPairingController;
        this.inputMethodManager = inputMethodManager;
        this.inputField = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CastPairingController castPairingController = this.owner;
        InputMethodManager inputMethodManager = this.inputMethodManager;
        EditText editText = this.inputField;
        // Each check throws if its captured value is null, before any picker or keyboard work
        // starts.
        Intrinsics.checkNotNullParameter(castPairingController, "this$0");
        Intrinsics.checkNotNullParameter(inputMethodManager, "$imm");
        Intrinsics.checkNotNullParameter(editText, "$input");
        DevicePicker devicePicker = castPairingController.devicePicker;
        if (devicePicker != null) {
            devicePicker.cancelPicker();
        }
        castPairingController.resetConnection();
        // Hiding the keyboard comes last, after the picker is cancelled and the connection reset;
        // flag 0 asks for no special hide behaviour.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
