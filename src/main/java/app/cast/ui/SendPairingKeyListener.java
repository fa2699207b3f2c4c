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
        // Without a connected device nothing is sent and the keyboard stays open.
        if (castPairingController.connectedDevice != null) {
            String obj = editText.getText().toString();
            // Trim characters up to and including space from both ends
            int length = obj.length() - 1;
            boolean z = false;
            int i2 = 0;
            // Moves i2 past leading characters at or below space, then moves length back past
            // trailing ones. "  12 34\n" gives "12 34". All-blank input leaves i2 at length+1,
            // giving an empty key.
            while (i2 <= length) {
                int compare;
                if (!z) {
                    compare = Intrinsics.compare((int) obj.charAt(i2), 32);
                } else {
                    compare = Intrinsics.compare((int) obj.charAt(length), 32);
                }
                if (!z) {
                    if (!(compare <= 0)) {
                        z = true;
                    } else {
                        i2++;
                    }
                } else if (!(compare <= 0)) {
                    break;
                } else {
                    length--;
                }
            }
            String obj2 = obj.subSequence(i2, length + 1).toString();
            ConnectableDevice connectableDevice2 = castPairingController.connectedDevice;
            // The device is read again and the key is sent only if it is still non-null.
            if (connectableDevice2 != null) {
                connectableDevice2.sendPairingKey(obj2);
            }
            // The keyboard is hidden only after the key has been handed to the device.
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
