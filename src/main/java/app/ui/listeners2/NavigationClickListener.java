/*
 * Groups small click actions that mostly log an event and then navigate, toggle a setting or open
 * a sheet. onClick switches on the kind stored at construction and casts target to the type that
 * branch needs. Kinds 0 to 9 have their own branches, and every other kind toggles an
 * ExpansionLayout. Kinds 8 and 9 start their sheet work with launchWhenStarted in the view
 * lifecycle's coroutine scope, so it waits until that lifecycle has at least started.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.core.camBrush.BrushService;
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.BrowserFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.PhoneToOptionFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.TVFragment;
import telrivik.screenmirroring.miracast.presentation.ui.view.ExpansionLayout;

import kotlin.jvm.internal.Ref;

import app.ui.UiUtils;
import app.ui.PreferenceStore;
import app.ui.draggable.CoroutineLauncher;
import app.ui.settings.AdvancedFragment;
import app.ui.settings.ImageFragment;
import app.ui.settings.PinSheetLoaderKt;
import app.ui.settings.SecurityFragment;
import app.ui.settings.FrameLimitSheetContinuation;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavigationClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                BrushService service = (BrushService) this.target;
                service.selectShape("CIRCLE");
                return;
            }
            case 1: {
                MainActivity activity = (MainActivity) this.target;
                activity.logAnalyticsEvent("home_wifi_connect_click");
                UiUtils.openWifiSettings(activity);
                return;
            }
            case 2: {
                // The dialog is read from the Ref.ObjectRef's element when the click happens, so
                // the element must be set by then.
                Ref.ObjectRef dialog = (Ref.ObjectRef) this.target;
                ((Dialog) dialog.element).dismiss();
                return;
            }
            case 3: {
                HomeVideosFragment fragment = (HomeVideosFragment) this.target;
                Bundle bundle = new Bundle();
                // Passes the fragment's viewType to the folders screen under the key viewType.
                // putSerializable requires the value to be Serializable.
                bundle.putSerializable("viewType", fragment.viewType);
                NavController navController = UiUtils.findNavController(fragment);
                if (navController != null) {
                    navController.navigate(R.id.action_homeVideosFragment_to_allFoldersFragment, bundle);
                }
                return;
            }
            case 4: {
                BrowserFragment fragment = (BrowserFragment) this.target;
                fragment.logEvent("step3_http_skip");
                PreferenceStore preferences = fragment.preferences;
                if (preferences != null) {
                    // Onboarding is marked done by removing is_first_in and setting firstUser to
                    // "1" before navigating home. A null PreferenceStore skips that step.
                    preferences.remove("is_first_in");
                }
                PreferenceStore preferences1 = fragment.preferences;
                if (preferences1 != null) {
                    preferences1.putString("firstUser", "1");
                }
                NavController navController = UiUtils.findNavController(fragment);
                if (navController != null) {
                    navController.navigate(R.id.action_browserFragment_to_homeFragment, null);
                }
                return;
            }
            case 5: {
                PhoneToOptionFragment fragment = (PhoneToOptionFragment) this.target;
                fragment.openOption("TV");
                return;
            }
            case 6: {
                TVFragment fragment = (TVFragment) this.target;
                fragment.logEvent("step3_tv_back");
                NavController navController = UiUtils.findNavController(fragment);
                if (navController != null) {
                    navController.popBackStack();
                }
                return;
            }
            case 7: {
                AdvancedFragment fragment = (AdvancedFragment) this.target;
                fragment.logEvent("browser_advance_use_wifi");
                fragment.binding.useWifiOnlyCheckBox.performClick();
                return;
            }
            case 8: {
                ImageFragment fragment = (ImageFragment) this.target;
                fragment.logEvent("browser_image_fps_click");
                // getViewLifecycleOwner throws if the fragment has no view, so this must run while
                // the view exists. The launched work is tied to that view's lifecycle.
                CoroutineLauncher.lifecycleScope(fragment.getViewLifecycleOwner())
                        .launchWhenStarted((scope, c) -> FrameLimitSheetContinuation.INSTANCE.show(fragment, c));
                return;
            }
            case 9: {
                SecurityFragment fragment = (SecurityFragment) this.target;
                fragment.logEvent("browser_settings_security_set_pin");
                CoroutineLauncher.lifecycleScope(fragment.getViewLifecycleOwner())
                        .launchWhenStarted((scope, c) -> PinSheetLoaderKt.PinSheetLoader(fragment, c));
                return;
            }
            default: {
                ExpansionLayout layout = (ExpansionLayout) this.target;
                // Any kind outside 0 to 9 lands here.
                layout.toggle();
                return;
            }
        }
    }
}
