/*
 * Handles two controls on the home fragment, chosen by index. Index 0 reconnects. Without network
 * it shows the no-internet dialog. Otherwise it disconnects any current device, clears it in the
 * view model and starts discovery with a fixed filter string and a HomeDeviceUpdater callback. Any
 * other index toggles the cast icon's selected state, which serves as the on/off flag: selecting
 * it launches a browser on the device through the fragment's launcher, and deselecting it closes
 * the current launch session.
 */
package app.home.callbacks;

import android.view.View;

import databinding.FragmentHomeBinding;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.sessions.LaunchSession;

import kotlin.jvm.internal.Intrinsics;

public final class HomeDeviceClickListener implements View.OnClickListener {
    public final int index;
    public final HomeFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                HomeFragment homeFragment = this.fragment;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // The network check comes first, so the existing connection is kept when discovery
                // cannot run.
                if (homeFragment.isNetworkAvailable()) {
                    ConnectableDevice connectableDevice = homeFragment.getHomeViewModel().getConnectedDevice();
                    if (connectableDevice != null) {
                        connectableDevice.disconnect();
                    }
                    // The view model's device is set to null even when there was none to
                    // disconnect, so discovery always starts with no connected device recorded.
                    homeFragment.getHomeViewModel().setConnectedDevice(null);
                    homeFragment.startDeviceDiscovery("roku", new HomeDeviceUpdater(homeFragment));
                    return;
                }
                homeFragment.showNoInternetDialog();
                return;
            default:
                HomeFragment homeFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(homeFragment2, "this$0");
                // A null binding makes the Kotlin runtime throw
                // UninitializedPropertyAccessException, so the throw null after it is never
                // reached. The same guard repeats before each later read.
                FragmentHomeBinding screenBinding = homeFragment2.binding;
                if (screenBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The icon's selected flag is the only record of whether a browser launch is
                // active. For example, a first click on an unselected icon selects it and
                // launches; the next click deselects it and closes the session.
                if (screenBinding.ivCastFragHome.isSelected()) {
                    FragmentHomeBinding screenBinding2 = homeFragment2.binding;
                    if (screenBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    screenBinding2.ivCastFragHome.setSelected(false);
                    // When launchSession is null, only the icon changes.
                    LaunchSession launchSession = homeFragment2.launchSession;
                    if (launchSession != null) {
                        launchSession.close(null);
                        return;
                    }
                    return;
                }
                FragmentHomeBinding screenBinding3 = homeFragment2.binding;
                if (screenBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The icon is marked selected before launching; with a null launcher, only the
                // icon changes.
                screenBinding3.ivCastFragHome.setSelected(true);
                Launcher launcher = homeFragment2.launcher;
                if (launcher != null) {
                    // HomeLaunchListener is built with the fragment and passed to launchBrowser,
                    // which reports the launch outcome to it.
                    launcher.launchBrowser("https://www.google.com/", new HomeLaunchListener(homeFragment2));
                    return;
                }
                return;
        }
    }

    public HomeDeviceClickListener(HomeFragment homeFragment, int i) {
        this.index = i;
        this.fragment = homeFragment;
    }
}
