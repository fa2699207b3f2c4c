package app.adapters;

import android.content.Context;
import android.view.View;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment;

import databinding.FragmentFilesPreviewBinding;

import enums.EnumUnboxing;

import models.Folder;

import runtime.KotlinIntrinsics;

import utils.AppPreferences;
import utils.ContextUtils;

public final class PlayModeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(View view) {
    switch (kind) {
        case 0: {
            FoldersAdapter this$0 = (FoldersAdapter) first;
            Folder $folder = (Folder) second;
            KotlinIntrinsics.checkNotNullParameter(this$0, "this$0");
            KotlinIntrinsics.checkNotNullParameter($folder, "$folder");
            // Both the folder's name and its path go to the callback.
            this$0.onFolderClick.invoke($folder.name, $folder.path);
            break;
        }
        default: {
            FilesPreviewFragment this$0 = (FilesPreviewFragment) first;
            FragmentFilesPreviewBinding $this_with = (FragmentFilesPreviewBinding) second;
            int i = FilesPreviewFragment.DEFAULT_ID;
            KotlinIntrinsics.checkNotNullParameter(this$0, "this$0");
            KotlinIntrinsics.checkNotNullParameter($this_with, "$this_with");
            // Cycles to the next play mode
            switch (EnumUnboxing.ordinal(this$0.playMode)) {
                case 0:
                    this$0.playMode = 3;
                    $this_with.playModeIcon.setImageResource(R.drawable.ic_shuffle);
                    break;
                case 1:
                    this$0.playMode = 1;
                    $this_with.playModeIcon.setImageResource(R.drawable.ic_mode);
                    break;
                case 2:
                    this$0.playMode = 2;
                    $this_with.playModeIcon.setImageResource(R.drawable.ic_repeat_one);
                    break;
            }
            // An ordinal outside 0..2 matches no case above, so the mode stays as it was but is
            // still saved and shown.
            AppPreferences preferences = this$0.preferences;
            if (preferences != null) {
                // The mode is saved under "PlayModeType" as the same string that picks the toast
                // text below.
                preferences.putString("PlayModeType", androidx.fragment.app.a_2.c(this$0.playMode));
            }
            String msg = "";
            String type = androidx.fragment.app.a_2.c(this$0.playMode);
            // The hash picks a case and equals confirms it, so a colliding string cannot match;
            // any other string leaves msg empty and an empty toast is shown.
            switch (type.hashCode()) {
                case -557981991:
                    if (type.equals("Shuffle")) {
                        msg = this$0.getString(R.string.shuffle);
                        KotlinIntrinsics.checkNotNullExpressionValue(msg, "getString(R.string.shuffle)");
                        break;
                    } else break;
                case 1348618726:
                    if (type.equals("RepeatAll")) {
                        msg = this$0.getString(R.string.repeat_all);
                        KotlinIntrinsics.checkNotNullExpressionValue(msg, "getString(R.string.repeat_all)");
                        break;
                    } else break;
                case 1348632235:
                    if (type.equals("RepeatOne")) {
                        msg = this$0.getString(R.string.repeat_one);
                        KotlinIntrinsics.checkNotNullExpressionValue(msg, "getString(R.string.repeat_one)");
                        break;
                    } else break;
            }
            // The context is null once the fragment is detached; the toast is skipped then, though
            // the mode is already saved.
            Context context = this$0.getContext();
            if (context != null) {
                ContextUtils.showToast(context, msg);
            }
            break;
        }
    }
}

    public PlayModeClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
