/*
 * Handles two preview screen buttons, chosen by index. Index 0 lowers the connected device's
 * volume by one step through the fragment's volume control. Any other index logs the current
 * position and then seeks forward by the fragment's seek step. It seeks only when a media control
 * exists and the position is still before the duration.
 */
package app.home.callbacks;

import android.util.Log;
import android.view.View;

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment;

import com.connectsdk.service.capability.VolumeControl;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewVolumeDownClickListener implements View.OnClickListener {
    public final int index;
    public final FilesPreviewFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                FilesPreviewFragment filesPreviewFragment = this.fragment;
                Intrinsics.checkNotNullParameter(filesPreviewFragment, "this$0");
                VolumeControl volumeControlVolumeDown = filesPreviewFragment.volumeControl;
                if (volumeControlVolumeDown != null) {
                    // volumeDown gets a null listener, so the outcome is not observed; with no
                    // volume control the click does nothing.
                    volumeControlVolumeDown.volumeDown(null);
                    return;
                }
                return;
            default:
                FilesPreviewFragment filesPreviewFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(filesPreviewFragment2, "this$0");
                // The logged position comes from its own getCurrentPosition call, separate from
                // the value used for the seek.
                StringBuilder sb = new StringBuilder("curTimeDuration: ");
                sb.append(filesPreviewFragment2.getCurrentPosition());
                Log.d("Preview", sb.toString());
                // Seek forward by one step while before the end
                if (filesPreviewFragment2.mediaControl != null) {
                    // The target is current plus one step and is not capped at the duration. For
                    // example, with a duration of 60000 and a step of 10000, position 50000 seeks
                    // to 60000 and position 55000 seeks to 65000, while 60000 or more does
                    // nothing.
                    long current = filesPreviewFragment2.getCurrentPosition();
                    if (current < filesPreviewFragment2.getDuration()) {
                        filesPreviewFragment2.seekTo(current + filesPreviewFragment2.getSeekStep());
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public PreviewVolumeDownClickListener(FilesPreviewFragment filesPreviewFragment, int i) {
        this.index = i;
        this.fragment = filesPreviewFragment;
    }
}
