/*
 * Handles two preview screen buttons, chosen by index. Index 0 raises the connected device's
 * volume by one step through the fragment's volume control. Any other index logs the current
 * position and then seeks back by the fragment's seek step. It seeks only when a media control
 * exists and more than one full step has played.
 */
package app.home.callbacks;

import android.util.Log;
import android.view.View;

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment;

import com.connectsdk.service.capability.VolumeControl;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewVolumeUpClickListener implements View.OnClickListener {
    public final int index;
    public final FilesPreviewFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                FilesPreviewFragment filesPreviewFragment = this.fragment;
                Intrinsics.checkNotNullParameter(filesPreviewFragment, "this$0");
                VolumeControl volumeControlVolumeUp = filesPreviewFragment.volumeControl;
                if (volumeControlVolumeUp != null) {
                    // volumeUp gets a null listener, so the outcome is not observed; with no
                    // volume control the click does nothing.
                    volumeControlVolumeUp.volumeUp(null);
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
                // Seek back by one step only when at least one full step has played
                if (filesPreviewFragment2.mediaControl != null) {
                    long current = filesPreviewFragment2.getCurrentPosition();
                    long step = filesPreviewFragment2.getSeekStep();
                    // The strict comparison keeps the target above zero. For example, with a step
                    // of 10000, position 25000 seeks to 15000, while position 10000 or less does
                    // nothing rather than seeking to zero or below.
                    if (current > step) {
                        filesPreviewFragment2.seekTo(current - step);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public PreviewVolumeUpClickListener(FilesPreviewFragment filesPreviewFragment, int i) {
        this.index = i;
        this.fragment = filesPreviewFragment;
    }
}
