/*
 * On click, closes a resize entry sheet and parses the typed text. When the result differs from
 * originalValue, it launches ImageResizeFactorSetter with it on a scope from the fragment's view
 * lifecycle owner.
 */
package app.ui.settings;

import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import app.ui.draggable.CoroutineLauncher;
import app.ui.binding.ResizeDialogBinding;

public final class SaveIntClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final ResizeDialogBinding binding;
    public final int originalValue;
    public final ImageFragment fragment;

    public SaveIntClickListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog, ResizeDialogBinding binding, int originalValue, ImageFragment fragment) {
        this.dialog = dialog;
        this.binding = binding;
        this.originalValue = originalValue;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // Integer.parseInt has no fallback here. Empty, non-numeric or out-of-range text throws
        // NumberFormatException after the dialog has already closed, and nothing is launched.
        int value = Integer.parseInt(binding.dialogResizeEt.getText().toString());
        if (value != originalValue) {
            LifecycleOwner owner = fragment.getViewLifecycleOwner();
            CoroutineLauncher.scope(owner).launch((scope, c) -> new ImageResizeFactorSetter(fragment, value).set(c));
        }
    }
}
