/*
 * Handles two preview screen buttons, chosen by index. Index 0 launches the
 * REQUEST_IGNORE_BATTERY_OPTIMIZATIONS settings action for this app's package through the
 * fragment's pick-file launcher. Any other index resumes playback through the media control when
 * one is set.
 */
package app.home.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment;

import com.connectsdk.service.capability.MediaControl;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewSettingsClickListener implements View.OnClickListener {
    public final int index;
    public final FilesPreviewFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                FilesPreviewFragment filesPreviewFragment = this.fragment;
                Intrinsics.checkNotNullParameter(filesPreviewFragment, "this$0");
                Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                // The data URI has the form package: followed by the package name; for example, a
                // package com.example.app gives package:com.example.app.
                StringBuilder builder = new StringBuilder("package:");
                Context context = filesPreviewFragment.getContext();
                intent.setData(Uri.parse(builder.append(context != null ? context.getPackageName() : null).toString()));
                // The intent goes through getPickFileLauncher, so any result reaches whatever
                // callback that launcher was registered with, not a startActivity call.
                filesPreviewFragment.getPickFileLauncher().launch(intent);
                return;
            default:
                FilesPreviewFragment filesPreviewFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(filesPreviewFragment2, "this$0");
                MediaControl mediaControlPlay = filesPreviewFragment2.mediaControl;
                if (mediaControlPlay != null) {
                    // play is sent with a null listener, so the outcome is not reported back here;
                    // with no media control the click does nothing.
                    mediaControlPlay.play(null);
                    return;
                }
                return;
        }
    }

    public PreviewSettingsClickListener(FilesPreviewFragment filesPreviewFragment, int i) {
        this.index = i;
        this.fragment = filesPreviewFragment;
    }
}
