/*
 * On click, closes a bottom sheet and launches ImageCropSaveContinuation on a scope from the
 * fragment's view lifecycle owner. The binding and the four ints are fixed when the listener is
 * built. They are passed on unchanged, together with the dialog and the fragment.
 */
package app.ui.settings;

import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import app.ui.draggable.CoroutineLauncher;
import databinding.CropDialogBinding;

public final class DismissAndLaunchClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final ImageFragment fragment;
    public final CropDialogBinding binding;
    public final int startPosition;
    public final int endPosition;
    public final int startOffset;
    public final int endOffset;

    public DismissAndLaunchClickListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog, ImageFragment fragment, CropDialogBinding binding, int startPosition, int endPosition, int startOffset, int endOffset) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.binding = binding;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public final void onClick(View view) {
        // The sheet is closed before the work is started. The same dialog object is still handed
        // to the continuation below.
        dialog.dismiss();
        LifecycleOwner owner = fragment.getViewLifecycleOwner();
        CoroutineLauncher.scope(owner).launch(new ImageCropSaveContinuation(dialog, binding, startPosition, endPosition, startOffset, endOffset, fragment, null));
    }
}
