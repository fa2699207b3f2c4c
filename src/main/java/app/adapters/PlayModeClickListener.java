/*
 * Serves two click handlers, chosen by kind. Kind 0 passes a folder's name and file list to the
 * adapter callback. Any other kind cycles the preview fragment's play mode, updates the mode icon,
 * saves the mode name under "PlayModeType" and shows its label in a toast. The fragment's playMode
 * field is the state they share: it is read, changed, then read again through modeName for both
 * the saved value and the message.
 */
package app.adapters;

import android.content.Context;
import android.view.View;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment;

import databinding.FragmentFilesPreviewBinding;

import model.MediaFolder;

import kotlin.jvm.internal.Intrinsics;

import app.ui.PreferenceStore;
import app.ui.UiUtils;

public final class PlayModeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(View view) {
    switch (kind) {
        case 0: {
            FoldersAdapter this$0 = (FoldersAdapter) first;
            MediaFolder $folder = (MediaFolder) second;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter($folder, "$folder");
            // Both the folder's name and its files go to the callback.
            this$0.onFolderClick.invoke($folder.getName(), $folder.getFiles());
            break;
        }
        default: {
            FilesPreviewFragment this$0 = (FilesPreviewFragment) first;
            FragmentFilesPreviewBinding $this_with = (FragmentFilesPreviewBinding) second;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter($this_with, "$this_with");
            // Cycles to the next play mode
            switch (this$0.playMode - 1) {
                // playMode 1 becomes 3, 3 becomes 2 and 2 becomes 1, giving RepeatAll to Shuffle
                // to RepeatOne and back. Any value outside 1 to 3 matches no case, so the field
                // and the icon stay as they are.
                case 0:
                    this$0.playMode = 3;
                    $this_with.modeIcon.setImageResource(R.drawable.ic_shuffle);
                    break;
                case 1:
                    this$0.playMode = 1;
                    $this_with.modeIcon.setImageResource(R.drawable.ic_mode);
                    break;
                case 2:
                    this$0.playMode = 2;
                    $this_with.modeIcon.setImageResource(R.drawable.ic_repeat_one);
                    break;
            }
            PreferenceStore preferences = this$0.preferences;
            if (preferences != null) {
                // modeName turns an out-of-range value into "RepeatAll", so a playMode of 0 is
                // saved as RepeatAll even though the field still holds 0.
                preferences.putString("PlayModeType", modeName(this$0.playMode));
            }
            String msg = "";
            String type = modeName(this$0.playMode);
            // modeName only ever returns one of these three names, so one branch always sets msg.
            // Each hash case also checks equals, so a matching hash alone does not pick a branch.
            switch (type.hashCode()) {
                case -557981991:
                    if (type.equals("Shuffle")) {
                        msg = this$0.getString(R.string.shuffle);
                        Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.shuffle)");
                        break;
                    } else break;
                case 1348618726:
                    if (type.equals("RepeatAll")) {
                        msg = this$0.getString(R.string.repeat_all);
                        Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.repeat_all)");
                        break;
                    } else break;
                case 1348632235:
                    if (type.equals("RepeatOne")) {
                        msg = this$0.getString(R.string.repeat_one);
                        Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.repeat_one)");
                        break;
                    } else break;
            }
            // getContext can return null when the fragment is not attached. In that case no toast
            // is shown, but the mode has already been changed and saved.
            Context context = this$0.getContext();
            if (context != null) {
                UiUtils.showToast(context, msg);
            }
            break;
        }
    }
}

    // Name of a play mode value, as FilesPreviewFragment saves it: 1 RepeatAll, 2 RepeatOne, 3 Shuffle.
    private static String modeName(int playMode) {
        return playMode == 2 ? "RepeatOne" : playMode == 3 ? "Shuffle" : "RepeatAll";
    }

    /**
     * The arguments come in the order first, second, kind.
     */
    public PlayModeClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
