/*
 * Dialog button handler that sends a typed pairing key to the pairing controller's connected
 * device. It trims the input text, passes it to the device, and hides the soft keyboard.
 */
package app.cast.ui;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.connectsdk.device.ConnectableDevice;

import kotlin.jvm.internal.Intrinsics;

public final class SendPairingKeyListener implements DialogInterface.OnClickListener {
    public final InputMethodManager inputMethodManager;
    public final EditText inputField;
    public final CastPairingController owner;

    public SendPairingKeyListener(CastPairingController castPairingController, EditText editText, InputMethodManager inputMethodManager) {
        this.owner = castPairingController;
        this.inputField = editText;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CastPairingController castPairingController = this.owner;
        EditText editText = this.inputField;
        InputMethodManager inputMethodManager = this.inputMethodManager;
        Intrinsics.checkNotNullParameter(castPairingController, "this$0");
        Intrinsics.checkNotNullParameter(editText, "$input");
        Intrinsics.checkNotNullParameter(inputMethodManager, "$imm");
        // With no connected device the click does nothing at all, not even hiding the keyboard.
        if (castPairingController.connectedDevice != null) {
            String text = editText.getText().toString();
            // Trim characters up to and including space from both ends
            int length = text.length() - 1;
            boolean startFound = false;
            int start = 0;
            // Moves start past leading characters at or below space, then moves length back past
            // trailing ones. "  12 34\n" gives "12 34". All-blank input leaves start at length+1,
            // giving an empty key.
            while (start <= length) {
                int compare;
                if (!startFound) {
                    // Comparing the char with 32 tests its code value, so tabs, newlines and other
                    // control characters count as blank along with the space.
                    compare = Intrinsics.compare(text.charAt(start), 32);
                } else {
                    compare = Intrinsics.compare(text.charAt(length), 32);
                }
                if (!startFound) {
                    if (!(compare <= 0)) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else if (!(compare <= 0)) {
                    break;
                } else {
                    length--;
                }
            }
            // length marks the last kept character, hence the + 1 for the exclusive end; with "ab"
            // the loop stops at start 0, length 1, giving subSequence(0, 2).
            String pairingKey = text.subSequence(start, length + 1).toString();
            ConnectableDevice device = castPairingController.connectedDevice;
            if (device != null) {
                device.sendPairingKey(pairingKey);
            }
            // The keyboard is hidden after the send step, whether or not the second device read
            // found a device.
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
