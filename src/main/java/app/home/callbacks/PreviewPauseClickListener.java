/*
 * Handles two preview screen buttons, chosen by index. Index 0 shows a disconnect dialog when the
 * fragment has a context; the dialog gets the connected device's friendly name and a
 * FilesPreviewDisconnectAction. Without a context, index 0 starts device discovery with a
 * FilesPreviewDeviceSelected callback instead. Any other index pauses playback through the
 * fragment's media control and does nothing when none is set.
 */
package app.home.callbacks;

import android.content.Context;
import android.view.View;

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.ui.UiUtils;

public final class PreviewPauseClickListener implements View.OnClickListener {
    public final int index;
    public final FilesPreviewFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                FilesPreviewFragment filesPreviewFragment = this.fragment;
                Intrinsics.checkNotNullParameter(filesPreviewFragment, "this$0");
                Context context = filesPreviewFragment.getContext();
                // Records whether the dialog branch ran; it stays null only when getContext
                // returned null, and that case goes to discovery below.
                Unit kotlinUnit = null;
                if (context != null) {
                    ConnectableDevice connectableDevice = filesPreviewFragment.getViewModel().getConnectedDevice();
                    UiUtils.showDisconnectDialog(context, String.valueOf(connectableDevice != null ? connectableDevice.getFriendlyName() : null), new FilesPreviewDisconnectAction(filesPreviewFragment));
                    kotlinUnit = Unit.INSTANCE;
                }
                if (kotlinUnit == null) {
                    // Discovery gets null as its first argument here, along with a
                    // FilesPreviewDeviceSelected callback built on this fragment.
                    filesPreviewFragment.startDeviceDiscovery(null, new FilesPreviewDeviceSelected(filesPreviewFragment));
                    return;
                }
                return;
            default:
                FilesPreviewFragment filesPreviewFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(filesPreviewFragment2, "this$0");
                MediaControl mediaControlPause = filesPreviewFragment2.mediaControl;
                if (mediaControlPause != null) {
                    // pause is sent with a null listener, so the result of the request is not
                    // observed here.
                    mediaControlPause.pause(null);
                    return;
                }
                return;
        }
    }

    public PreviewPauseClickListener(FilesPreviewFragment filesPreviewFragment, int i) {
        this.index = i;
        this.fragment = filesPreviewFragment;
    }
}
