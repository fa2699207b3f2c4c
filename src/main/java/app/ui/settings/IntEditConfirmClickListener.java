/*
 * On click, closes an integer entry sheet and reads the typed number. Only when it differs from
 * the value the sheet opened with does it launch setMaxFps with that number, on a scope from the
 * fragment's view lifecycle owner.
 */
package app.ui.settings;

import android.text.Editable;
import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import app.ui.draggable.CoroutineLauncher;
import databinding.ServerPortDialogBinding;
import kotlin.text.StringsKt;

public final class IntEditConfirmClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final ServerPortDialogBinding binding;
    public final int originalValue;
    public final ImageFragment fragment;

    public IntEditConfirmClickListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog, ServerPortDialogBinding binding, int originalValue, ImageFragment fragment) {
        this.dialog = dialog;
        this.binding = binding;
        this.originalValue = originalValue;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        Editable text = binding.input.getText();
        String valueText;
        Integer parsedValue;
        int newValue;
        // toIntOrNull gives null for empty, non-numeric or out-of-int-range text, which falls back
        // to originalValue. For example, original 30 with input "abc" stays 30 and nothing is
        // saved, while input "60" saves 60.
        if (text != null && (valueText = text.toString()) != null && (parsedValue = StringsKt.toIntOrNull(valueText)) != null) {
            newValue = parsedValue;
        } else {
            newValue = originalValue;
        }
        if (originalValue != newValue) {
            LifecycleOwner owner = fragment.getViewLifecycleOwner();
            CoroutineLauncher.scope(owner).launch((scope, c) -> SetMaxFpsContinuationKt.setMaxFps(fragment, newValue, c));
        }
    }
}
