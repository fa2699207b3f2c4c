/*
 * Bundles three click handlers, chosen by kind. Kind 0 passes a file to FileListAdapter's item
 * callback, and kind 1 passes it to QueueAdapter's file callback. Any other kind dismisses the
 * dialog held in the ObjectRef, then asks the browser fragment to show its start dialog.
 */
package app.adapters;

import android.app.Dialog;
import android.view.View;

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment;

import java.io.File;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.jvm.internal.Intrinsics;

public final class FileActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick, and any value other than 0 or 1 takes the dialog branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(View view) {
    switch (kind) {
        case 0: {
            FileListAdapter this$0 = (FileListAdapter) first;
            File $file = (File) second;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter($file, "$file");
            this$0.onItemClick.invoke($file);
            break;
        }
        case 1: {
            QueueAdapter this$0 = (QueueAdapter) first;
            File $file = (File) second;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter($file, "$file");
            this$0.onFileClicked.invoke($file);
            break;
        }
        default: {
            ObjectRef $dialog = (ObjectRef) first;
            HomeBrowserFragment this$0 = (HomeBrowserFragment) second;
            HomeBrowserFragment.Companion companion = HomeBrowserFragment.Companion;
            Intrinsics.checkNotNullParameter($dialog, "$dialog");
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            ((Dialog) $dialog.element).dismiss();
            // This runs only after the held dialog has been dismissed, so the old dialog and the
            // start dialog are never open at the same time.
            this$0.showStartDialog();
            break;
        }
    }
}

    public FileActionClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
