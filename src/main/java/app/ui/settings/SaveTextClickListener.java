/*
 * On click, closes a text entry sheet and reads the typed text. When the text differs from
 * originalText, it launches SecuritySetPin with it on a scope from the fragment's view lifecycle
 * owner.
 */
package app.ui.settings;

import android.text.Editable;
import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import app.ui.draggable.CoroutineLauncher;
import app.ui.binding.PinDialogBinding;
import java.util.Objects;

public final class SaveTextClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final PinDialogBinding binding;
    public final String originalText;
    public final SecurityFragment fragment;

    public SaveTextClickListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog, PinDialogBinding binding, String originalText, SecurityFragment fragment) {
        this.dialog = dialog;
        this.binding = binding;
        this.originalText = originalText;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        Editable text = binding.pinEditText.getText();
        String newText;
        // A null Editable keeps originalText, so the comparison below finds no change and nothing
        // is saved.
        if (text == null || (newText = text.toString()) == null) {
            newText = originalText;
        }

        // Objects.equals accepts a null originalText and compares it to the typed text without
        // throwing.
        if (!Objects.equals(originalText, newText)) {
            LifecycleOwner owner = fragment.getViewLifecycleOwner();
            // newText may be assigned twice, so it isn't effectively final; this copy is what the
            // lambda captures.
            String pin = newText;
            CoroutineLauncher.scope(owner).launch((scope, c) -> new SecuritySetPin(fragment, pin).save(c));
        }
    }
}
