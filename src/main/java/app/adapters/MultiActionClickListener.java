/*
 * Combines two click handlers, chosen by kind. Kind 0 forwards the clicked view, the file and the
 * current adapter position to the list adapter's action callback. Any other kind dismisses a
 * bottom sheet, then runs the confirmation task in a coroutine scoped to the image fragment's view
 * lifecycle, passing it the dialog's binding and the fragment.
 */
package app.adapters;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.binding.DialogVrBinding;

import app.ui.draggable.CoroutineLauncher;

import kotlin.jvm.functions.Function3;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import app.ui.settings.ImageFragment;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onClick(View view) {
    switch (kind) {
        case 0: {
            FileListAdapter this$0 = (FileListAdapter) first;
            File file = (File) second;
            // For kind 0, third must be a ListViewHolder, otherwise the cast fails at click time.
            RecyclerView.ViewHolder this$1 = (FileListAdapter.ListViewHolder) third;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(file, "$file");
            Intrinsics.checkNotNullParameter(this$1, "this$1");
            Function3 action = this$0.onItemAction;
            Intrinsics.checkNotNullExpressionValue(view, "it");
            // The position is read when the click happens, not when the holder was bound.
            action.invoke(view, file, this$1.getAdapterPosition());
            break;
        }
        default: {
            BottomSheetDialog $dialog = (BottomSheetDialog) first;
            ImageFragment this$0 = (ImageFragment) second;
            DialogVrBinding $this_with = (DialogVrBinding) third;
            Intrinsics.checkNotNullParameter($dialog, "$dialog");
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter($this_with, "$this_with");
            // The sheet is closed before the task is launched, so it disappears at once while the
            // binding is still handed to the task.
            $dialog.dismiss();
            LifecycleOwner viewLifecycleOwner = this$0.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
            CoroutineLauncher.scopeOf(viewLifecycleOwner).launch((scope, c) -> SheetConfirmTaskKt.sheetConfirmTask($this_with, this$0, c));
            break;
        }
    }
}

    /**
     * The arguments come in the order first, second, third, kind.
     */
    public MultiActionClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
