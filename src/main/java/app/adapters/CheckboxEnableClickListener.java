/*
 * Groups two click handlers in one class, chosen by kind. Kind 0 forwards the clicked view, the
 * file and the holder's current position to the adapter's three-argument action callback. Any
 * other kind enables a continue button only while both checkboxes are checked. The ObjectRef
 * holders are read at click time, so the handler uses whatever element they hold then.
 */
package app.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeMiraFragment;

import kotlin.jvm.functions.Function3;

import java.io.File;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.jvm.internal.Intrinsics;

public final class CheckboxEnableClickListener implements View.OnClickListener {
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
            RecyclerView.ViewHolder this$1 = (FileListAdapter.GridViewHolder) third;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(file, "$file");
            Intrinsics.checkNotNullParameter(this$1, "this$1");
            Function3 action = this$0.onItemAction;
            Intrinsics.checkNotNullExpressionValue(view, "it");
            // The position is read at click time, so it follows any moves made since binding.
            // RecyclerView can report -1 (NO_POSITION) while an update is pending.
            action.invoke(view, file, this$1.getAdapterPosition());
            break;
        }
        default: {
            // The button is recomputed on every click: with one box checked it is disabled, and
            // with both checked it is enabled.
            ObjectRef $btnContinue = (ObjectRef) first;
            ObjectRef $cb1 = (ObjectRef) second;
            ObjectRef $cb2 = (ObjectRef) third;
            HomeMiraFragment.Companion companion = HomeMiraFragment.Companion;
            Intrinsics.checkNotNullParameter($btnContinue, "$btnContinue");
            Intrinsics.checkNotNullParameter($cb1, "$cb1");
            Intrinsics.checkNotNullParameter($cb2, "$cb2");
            ((AppCompatButton) $btnContinue.element).setEnabled(
                    (((AppCompatCheckBox) $cb1.element).isChecked() && ((AppCompatCheckBox) $cb2.element).isChecked()));
            break;
        }
    }
}

    /**
     * The arguments come in the order first, second, third, kind.
     */
    public CheckboxEnableClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
