/*
 * Dispatches one click to one of thirteen branches chosen by actionId, each casting target to the
 * type it expects. The branches cover choosing a line shape, leaving to the home screen, switching
 * night mode, going back, stopping a browser stream, connecting or disconnecting a cast device,
 * finishing onboarding, and saving advanced or security settings in coroutines. Instances hold
 * only their two final fields, so repeated clicks repeat the same work. A target of the wrong type
 * for its actionId fails at the cast with a ClassCastException.
 */
package app.ui.listeners2;

import app.ui.draggable.CoroutineLauncher;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.core.camBrush.BrushService;
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.AppSettingsFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.LanguageFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.BrowserFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.PhoneToOptionFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.TVFragment;

import com.connectsdk.device.ConnectableDevice;

import app.home.callbacks.NoOpBooleanHandler;
import app.home.callbacks.HomeBrowserStatusLogger;
import app.home.callbacks.HomeDeviceAssigner;
import app.home.callbacks.HomeVideosDisconnectAction;
import app.home.callbacks.VideosDeviceSelectedHandler;

import app.ui.settings.SecurityFragment;
import app.ui.settings.SecurityBlockAddressContinuationKt;
import app.ui.settings.AdvancedFragment;
import app.ui.settings.AdvancedIPv6Toggle;

import app.ui.UiUtils;
import app.ui.PreferenceStore;
import app.ui.binding.AppSettingsBinding;
import app.ui.listeners.NavigateHomeAction;
import app.ui.listeners.NoOpAction;
import kotlin.Unit;
import fragmentactions.BaseCastFragment;
import ads.interstitial.InterstitialHelper;

// Click handlers of several screens; actionId selects the handler, target is the object it works on.
public final class ViewClickListener2 implements View.OnClickListener {
    /**
     * Values 0 to 11 have their own case, and any other value runs the default SecurityFragment
     * branch.
     */
    public final int actionId;
    /**
     * Object the chosen branch casts and works on. Its required type depends on actionId, for
     * example a BrushService for 0 and a MainActivity for 1.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int id = actionId;
        // Starts true, and case 1 clears it when the current destination is not
        // homeBrowserFragment. No other case reads it.
        boolean onHomeBrowser = true;
        switch (id) {
            case 0:
                {
                    BrushService service = (BrushService) this.target;
                    service.selectShape("LINE");
                    return;
                }
            case 1:
                {
                    // Case 1: from the browser home screen, an interstitial is shown first with
                    // NavigateHomeAction as its callback. From anywhere else, the back stack is
                    // popped back to homeFragment, which stays on the stack because inclusive is
                    // false.
                    MainActivity activity = (MainActivity) this.target;
                    androidx.navigation.NavController navController = activity.getNavController();
                    androidx.navigation.NavDestination destination;
                    // A null controller or destination counts as not being on the browser home
                    // screen.
                    if (navController == null || (destination = navController.getCurrentDestination()) == null || destination.getId() != R.id.homeBrowserFragment) {
                        onHomeBrowser = false;
                    }
                    if (onHomeBrowser) {
                        InterstitialHelper.INSTANCE.showAndLoadInterstitialWithLoading(activity, new NavigateHomeAction(activity), NoOpAction.INSTANCE);
                    } else {
                        androidx.navigation.NavController controller = activity.getNavController();
                        if (controller != null) {
                            controller.popBackStack(R.id.homeFragment, false);
                        }
                    }
                    return;
                }
            case 2:
                {
                    // Case 2 applies the switch state. Checked stores theme true and sets night
                    // mode 2 (MODE_NIGHT_YES); unchecked stores false and sets 1 (MODE_NIGHT_NO).
                    AppSettingsFragment fragment = (AppSettingsFragment) this.target;
                    // Any exception thrown in this block is swallowed, and the click simply ends.
                    try {
                        AppSettingsBinding binding = fragment.binding;
                        // The dark-mode flag is stored only when preferences exists, but the
                        // setDefaultNightMode call below runs either way.
                        if (binding.switchMode.isChecked()) {
                            PreferenceStore preferences = fragment.preferences;
                            if (preferences != null) {
                                preferences.put("theme", true);
                            }
                            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(2);
                        } else {
                            PreferenceStore preferences = fragment.preferences;
                            if (preferences != null) {
                                preferences.put("theme", false);
                            }
                            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(1);
                        }
                    } catch (Exception ignored) {}
                    return;
                }
            case 3:
                {
                    // Case 3 goes back one screen from the language screen, ignoring any
                    // navigation error.
                    LanguageFragment fragment = (LanguageFragment) this.target;
                    try {
                        androidx.navigation.NavController navController = UiUtils.findNavControllerOrNull(fragment);
                        if (navController != null) {
                            navController.popBackStack();
                        }
                    } catch (Exception ignored) {}
                    return;
                }
            case 4:
                {
                    // Case 4 stops browser streaming. It clears the flag, shows an uncapped
                    // interstitial with HomeBrowserStatusLogger as its second callback, and logs
                    // the click after that call returns.
                    HomeBrowserFragment fragment = (HomeBrowserFragment) this.target;
                    // isStreaming is cleared before the interstitial call, so it is false even if
                    // the interstitial never closes.
                    fragment.isStreaming = false;
                    InterstitialHelper.INSTANCE.showAndLoadInterstitialWithLoadingWithoutCapping(fragment.requireActivity(), NoOpBooleanHandler.INSTANCE, new HomeBrowserStatusLogger(fragment));
                    fragment.logEvent("browser_home_stop_btn_clicked");
                    return;
                }
            case 5:
                {
                    // Case 5 checks the network first. It then starts discovery if no device is
                    // connected, or sets up the browser button if one is.
                    HomeFragment fragment = (HomeFragment) this.target;
                    if (!fragment.isNetworkAvailable()) {
                        fragment.showNoInternetDialog();
                    } else if (fragment.getHomeViewModel().getConnectedDevice() == null) {
                        // With no connected device, discovery starts, and HomeDeviceAssigner
                        // handles the result.
                        fragment.startDeviceDiscovery(null, new HomeDeviceAssigner(fragment));
                    } else {
                        fragment.setupBrowserButton();
                    }
                    return;
                }
            case 6:
                {
                    // Case 6 dismisses the alert dialog only while it is showing. A null target
                    // passes the cast and is skipped by the check.
                    Dialog dialog = (AlertDialog) this.target;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    return;
                }
            case 7:
                {
                    // Case 7 offers a disconnect dialog when a device is connected and the
                    // fragment has an activity. Otherwise it starts device discovery.
                    HomeVideosFragment fragment = (HomeVideosFragment) this.target;
                    Log.d("ABC", String.valueOf(fragment.getViewModel().getConnectedDevice()));
                    Context context;
                    Unit shown;
                    // The connected device is read from the view model on each use rather than
                    // once, with one read for the log, one for this check and one for the dialog.
                    if (fragment.getViewModel().getConnectedDevice() != null && (context = fragment.getActivity()) != null) {
                        ConnectableDevice device = fragment.getViewModel().getConnectedDevice();
                        UiUtils.showDisconnectDialog(context, String.valueOf(device != null ? device.getFriendlyName() : null), new HomeVideosDisconnectAction(fragment));
                        shown = Unit.INSTANCE;
                    } else {
                        shown = null;
                    }
                    // No connected device or no context: look for a device instead
                    if (shown == null) {
                        fragment.startDeviceDiscovery(null, new VideosDeviceSelectedHandler(fragment));
                    }
                    return;
                }
            case 8:
                {
                    // Case 8 finishes onboarding from the browser step. It clears is_first_in,
                    // sets firstUser to 0 and moves to the browser home screen, skipping each
                    // store write when preferences is null.
                    BaseCastFragment fragment = (BrowserFragment) this.target;
                    PreferenceStore preferences = fragment.preferences;
                    if (preferences != null) {
                        preferences.clearFlag("is_first_in");
                    }
                    PreferenceStore store = fragment.preferences;
                    if (store != null) {
                        store.putString("firstUser", "0");
                    }
                    androidx.navigation.NavController navController = UiUtils.findNavControllerOrNull(fragment);
                    if (navController != null) {
                        navController.navigate(R.id.action_browserFragment_to_homeBrowserFragment, null);
                    }
                    return;
                }
            case 9:
                {
                    // Case 9 chooses the PC option on the option screen.
                    PhoneToOptionFragment fragment = (PhoneToOptionFragment) this.target;
                    fragment.openOption("PC");
                    return;
                }
            case 10:
                {
                    // Case 10 logs the skip, writes the same two onboarding values as case 8, and
                    // moves to the plain home screen instead.
                    BaseCastFragment fragment = (TVFragment) this.target;
                    fragment.logEvent("step3_tv_skip");
                    PreferenceStore preferences = fragment.preferences;
                    if (preferences != null) {
                        preferences.clearFlag("is_first_in");
                    }
                    PreferenceStore store = fragment.preferences;
                    if (store != null) {
                        store.putString("firstUser", "0");
                    }
                    androidx.navigation.NavController navController = UiUtils.findNavControllerOrNull(fragment);
                    if (navController != null) {
                        navController.navigate(R.id.action_tvFragment_to_homeFragment, null);
                    }
                    return;
                }
            case 11:
                {
                    // Case 11 logs the click and saves the IPv6 toggle in a coroutine from a scope
                    // for the view's lifecycle owner. getViewLifecycleOwner throws if the fragment
                    // has no view.
                    AdvancedFragment fragment = (AdvancedFragment) this.target;
                    fragment.logEvent("browser_advance_ipv6");
                    LifecycleOwner owner = fragment.getViewLifecycleOwner();
                    CoroutineLauncher.scope(owner).launch((scope, c) -> new AdvancedIPv6Toggle(fragment).save(c));
                    return;
                }
            default:
                {
                    // Any other actionId logs the click and runs the block-address datastore
                    // update in a coroutine from the view lifecycle scope.
                    SecurityFragment fragment = (SecurityFragment) this.target;
                    fragment.logEvent("browser_security_block_ip");
                    LifecycleOwner owner = fragment.getViewLifecycleOwner();
                    CoroutineLauncher.scope(owner).launch((scope, c) -> SecurityBlockAddressContinuationKt.setBlockAddressDatastore(fragment, c));
                    return;
                }
        }
    }

    /**
     * Argument order is target first, then actionId, the reverse of the field order.
     */
    public ViewClickListener2(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }
}
