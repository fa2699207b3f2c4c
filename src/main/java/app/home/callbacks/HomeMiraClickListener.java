/*
 * Handles two buttons, chosen by index. Index 0 logs a debug line and asks InterstitialHelper to
 * show an interstitial with a loading step, passing a HomeMiraNavigator and NoOpAction as the two
 * callbacks. Any other index reconnects. Without network it shows the no-internet dialog.
 * Otherwise it disconnects and clears the current device and starts discovery with a fixed filter
 * string and a HomeDeviceSetter callback.
 */
package app.home.callbacks;

import android.util.Log;
import android.view.View;

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment;
import ads.interstitial.InterstitialHelper;


import com.connectsdk.device.ConnectableDevice;

import kotlin.jvm.internal.Intrinsics;

public final class HomeMiraClickListener implements View.OnClickListener {
    public final int index;
    public final HomeFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                HomeFragment homeFragment = this.fragment;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                Log.d("HOME", "Called home mira");
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity, so this click must arrive while it is.
                InterstitialHelper.INSTANCE.showAndLoadInterstitialWithLoading(homeFragment.requireActivity(), new HomeMiraNavigator(homeFragment), NoOpAction.INSTANCE);
                return;
            default:
                HomeFragment homeFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(homeFragment2, "this$0");
                // Without network, the current device stays connected and only the dialog appears.
                if (homeFragment2.isNetworkAvailable()) {
                    ConnectableDevice connectableDevice = homeFragment2.getHomeViewModel().getConnectedDevice();
                    if (connectableDevice != null) {
                        connectableDevice.disconnect();
                    }
                    // The device is cleared in the view model even if none was connected, so
                    // discovery starts with no connected device recorded.
                    homeFragment2.getHomeViewModel().setConnectedDevice(null);
                    homeFragment2.startDeviceDiscovery("apple", new HomeDeviceSetter(homeFragment2));
                    return;
                }
                homeFragment2.showNoInternetDialog();
                return;
        }
    }

    public HomeMiraClickListener(HomeFragment homeFragment, int i) {
        this.index = i;
        this.fragment = homeFragment;
    }
}
