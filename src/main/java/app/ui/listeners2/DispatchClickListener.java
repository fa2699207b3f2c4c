/*
 * Handles clicks for four actions that each need two objects. The constructor stores a target and
 * an extra, and onClick casts both to the types its kind expects. Kind 0 swaps views in a window
 * manager, kind 1 applies a language choice and leaves the language screen, kind 2 closes a bottom
 * sheet and then calls InterstitialHelper, and any other kind closes an alert and opens the app's
 * settings page. A target or extra of the wrong type throws a ClassCastException when the click
 * happens.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import androidx.navigation.NavController;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.core.camBrush.BrushService;
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.LanguageFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.SplashFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Ref;

import app.ui.PreferenceStore;
import app.ui.UiUtils;
import app.home.callbacks.HomeBrowserReloadAction;
import app.home.callbacks.NoOpBooleanHandler;

import ads.interstitial.InterstitialHelper;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * The second object a branch needs, such as layout params, a holder for the selected position
     * or a fragment. It is cast per branch, like target.
     */
    public final Object extra;

    public DispatchClickListener(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                BrushService service = (BrushService) this.target;
                WindowManager.LayoutParams floatingBrushParams = (WindowManager.LayoutParams) this.extra;
                // Swap the menu view for the floating brush view
                ViewManager manager = service.getWindowManager();
                // The old view is removed before the new one is added. Each step checks
                // getWindowManager on its own, so a null manager skips only that step.
                if (manager != null) {
                    manager.removeView(service.getBrushView());
                }
                ViewManager manager1 = service.getWindowManager();
                if (manager1 != null) {
                    manager1.addView(service.getFloatingBrushView(), floatingBrushParams);
                }
                return;
            }
            case 1: {
                LanguageFragment fragment = (LanguageFragment) this.target;
                // The holder's element is read when the click happens, so the position selected at
                // that moment is used.
                Ref.IntRef selectedLangPos = (Ref.IntRef) this.extra;
                PreferenceStore preferences = fragment.preferences;
                // The language is applied when the chosen position differs from the stored one, or
                // when there is no PreferenceStore. Otherwise the fragment only leaves the screen.
                if (!(preferences != null && preferences.getLanguagePosition() == selectedLangPos.element)) {
                    // The language_code array is indexed by the stored language position, so it
                    // needs an entry for every position in the language list. A shorter array
                    // throws ArrayIndexOutOfBoundsException.
                    String[] languageCodes = fragment.getResources().getStringArray(R.array.language_code);
                    // indexOf returns the first position holding an equal entry. When all entries
                    // are distinct, that is the same as selectedLangPos.element.
                    int index = fragment.getLanguages().indexOf(fragment.getLanguages().get(selectedLangPos.element));
                    PreferenceStore preferences1 = fragment.preferences;
                    if (preferences1 != null) {
                        preferences1.setLanguagePosition(index);
                    }
                    PreferenceStore preferences2 = fragment.preferences;
                    if (preferences2 != null) {
                        // The code is taken from the position just stored, which keeps the two
                        // preferences in step.
                        preferences2.putString("currentLanguage", languageCodes[preferences2.getLanguagePosition()]);
                    }
                    // Reset the cached ad state
                    InterstitialHelper.interstitialAd = null;
                    InterstitialHelper.lastDismissTime = 0L;
                    PreferenceStore preferences3 = fragment.preferences;
                    if (preferences3 != null) {
                        // isRestart is stored before recreate, so it is already saved when the
                        // activity is rebuilt.
                        preferences3.putBoolean("isRestart", Boolean.TRUE);
                    }
                    new Intent(fragment.requireContext(), MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Passing 0 and 0 turns off the transition animation for the recreate that
                    // follows.
                    fragment.requireActivity().overridePendingTransition(0, 0);
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.recreate();
                    }
                    // fromSplash is a Boolean that may be null. equals treats null like false, so
                    // a null value pops the back stack.
                    if (Boolean.TRUE.equals(fragment.getFromSplash())) {
                        // Hides the OK button before navigating. The destination is home if
                        // onboarding is done and the welcome screen if not.
                        fragment.binding.ibOk.setVisibility(View.GONE);
                        NavController navController = UiUtils.findNavController(fragment);
                        if (navController != null) {
                            navController.navigate(SplashFragment.isOnboarded(fragment.preferences)
                                ? R.id.action_lanuageFragment_to_homeFragment : R.id.welcomeFragment, null);
                        }
                    } else {
                        // An IllegalArgumentException from popBackStack is swallowed here, after
                        // the language has already been saved and the activity recreated.
                        try {
                            NavController navController = UiUtils.findNavController(fragment);
                            if (navController != null) {
                                navController.popBackStack();
                            }
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                } else if (Boolean.TRUE.equals(fragment.getFromSplash())) {
                    fragment.binding.ibOk.setVisibility(View.GONE);
                    NavController navController = UiUtils.findNavController(fragment);
                    if (navController != null) {
                        navController.navigate(SplashFragment.isOnboarded(fragment.preferences)
                                ? R.id.action_lanuageFragment_to_homeFragment : R.id.welcomeFragment, null);
                    }
                } else {
                    NavController navController = UiUtils.findNavController(fragment);
                    if (navController != null) {
                        navController.popBackStack();
                    }
                }
                return;
            }
            case 2: {
                BottomSheetDialog dialog = (BottomSheetDialog) this.target;
                HomeBrowserFragment fragment = (HomeBrowserFragment) this.extra;
                dialog.dismiss();
                // The sheet is dismissed first. The helper then gets the activity, a no-op Boolean
                // handler and a HomeBrowserReloadAction for the fragment.
                InterstitialHelper.INSTANCE.showAndLoadInterstitialWithLoadingWithoutCapping(fragment.requireActivity(), NoOpBooleanHandler.INSTANCE,
                        new HomeBrowserReloadAction(fragment));
                return;
            }
            default: {
                AlertDialog dialog = (AlertDialog) this.target;
                HomeFragment fragment = (HomeFragment) this.extra;
                // A null dialog, or one that is not showing, makes the click do nothing, so the
                // settings page opens only from a dialog that is on screen.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    Activity activity = fragment.getActivity();
                    // The settings intent is only built and started when the fragment is attached
                    // to a MainActivity.
                    if (activity != null && activity instanceof MainActivity) {
                        // Open this app's system settings page
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", ((MainActivity) activity).getPackageName(), null));
                        fragment.startActivity(intent);
                    }
                }
                return;
            }
        }
    }
}
