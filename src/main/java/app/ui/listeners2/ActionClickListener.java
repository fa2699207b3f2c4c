/*
 * Handles clicks for many unrelated views through one listener class. The constructor stores a
 * target object and an integer kind, and onClick switches on kind, casts target to the type that
 * branch expects and acts on it. Kinds 0 to 14 each have a branch, and any other kind falls to the
 * default, which clicks a MaterialCheckBox. A target whose type does not match its kind throws a
 * ClassCastException only when the click happens, so whoever builds the listener must pair the two
 * correctly. The brush branch shares undo and redo state with the canvas view and its static
 * listener, while the other branches log events, navigate, toggle checkboxes or dismiss dialogs.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CompoundButton;

import androidx.navigation.NavController;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.core.camBrush.BrushService;
import telrivik.screenmirroring.miracast.core.camBrush.brush.AmbCanvasView;
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.AppSettingsFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.ImagePreviewFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.PhoneToOptionFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.WelcomeFragment;

import com.connectsdk.device.ConnectableDevice;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.io.File;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.StateFlow;

import app.cast.ui.PremiumDialogFragment;
import app.home.callbacks.HomeBrowserStatusLogger;
import app.home.callbacks.HomeDeviceAssigner;
import app.home.callbacks.NoOpBooleanHandler;
import app.ui.UiUtils;
import app.ui.binding.SettingsBinding;
import callback.BrushUiCallback;
import app.ui.settings.AdvancedFragment;
import app.ui.settings.ImageFragment;
import app.ui.settings.InterfaceFragment;
import app.ui.settings.SecurityFragment;

import ads.interstitial.InterstitialHelper;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick and is fixed at construction, so one instance always performs
     * the same action.
     */
    public final int kind;
    /**
     * Held as Object and cast inside each branch, so its runtime type must match the type that
     * kind's branch casts to.
     */
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Redo the last undone stroke
                BrushService service = (BrushService) this.target;
                // getCanvasView can return null, and then the click does nothing at all, not even
                // a tint update.
                AmbCanvasView canvasView = service.getCanvasView();
                if (canvasView != null) {
                    // currentIndex counts how many entries of paths are drawn, so the entries from
                    // currentIndex up to paths.size() are the undone strokes that can be redone.
                    // Example: with 3 paths and currentIndex 1, a click raises it to 2, enables
                    // undo, leaves redo alone and redraws.
                    if (canvasView.currentIndex < canvasView.paths.size()) {
                        canvasView.currentIndex++;
                        BrushUiCallback listener = AmbCanvasView.listener;
                        if (listener != null) {
                            listener.setUndoTint(Boolean.TRUE);
                        }
                        // Reaching paths.size() means nothing is left to redo, so the redo button
                        // is greyed out. With 3 paths, going from 2 to 3 disables redo.
                        if (canvasView.currentIndex == canvasView.paths.size()) {
                            BrushUiCallback listener1 = AmbCanvasView.listener;
                            if (listener1 != null) {
                                listener1.setRedoTint(Boolean.FALSE);
                            }
                        }
                        // Redraws the view so the restored stroke shows on screen.
                        canvasView.invalidate();
                    } else {
                        // Nothing to redo: the tints are set again without changing currentIndex
                        // or redrawing, and undo is only enabled when at least one stroke is
                        // drawn.
                        BrushUiCallback listener = AmbCanvasView.listener;
                        if (listener != null) {
                            listener.setRedoTint(Boolean.FALSE);
                        }
                        if (canvasView.currentIndex > 0) {
                            BrushUiCallback listener1 = AmbCanvasView.listener;
                            if (listener1 != null) {
                                listener1.setUndoTint(Boolean.TRUE);
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                SettingsBinding binding = (SettingsBinding) this.target;
                CompoundButton button = binding.showSystem;
                // Toggles the checked state in code, so any checked-change listener on the button
                // runs just as it would for a direct tap.
                button.setChecked(!button.isChecked());
                return;
            }
            case 2: {
                PremiumDialogFragment fragment = (PremiumDialogFragment) this.target;
                // The MainActivity companion flag is reset before dismissing. If getDialog returns
                // null, only the flag changes.
                MainActivity.Companion.setDialogBlocked(false);
                Dialog dialog = fragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 3: {
                AppSettingsFragment fragment = (AppSettingsFragment) this.target;
                fragment.logEvent("app_settings_feedback_btn_clicked");
                // Both paths navigate to the same feedback destination. Whether an activity is
                // attached only decides which call runs, and a null NavController skips navigation
                // without any error.
                if (fragment.getActivity() != null) {
                    NavController navController = UiUtils.findNavController(fragment);
                    if (navController != null) {
                        navController.navigate(R.id.action_appSettingsFragment_to_feedbackFragment, null);
                        return;
                    }
                }
                NavController navController = UiUtils.findNavController(fragment);
                if (navController != null) {
                    navController.navigate(R.id.action_appSettingsFragment_to_feedbackFragment, null);
                }
                return;
            }
            case 4: {
                // Show the next file in the queue, wrapping around at the end
                FilesPreviewFragment fragment = (FilesPreviewFragment) this.target;
                // The queue is read from its StateFlow on every access, so each lookup sees the
                // flow's current value. An empty queue shows a toast instead of playing.
                if (!((Collection) ((StateFlow) fragment.getViewModel().getQueueFiles()).getValue()).isEmpty()) {
                    // indexOf returns -1 when the current file is not in the queue, which makes
                    // nextIndex 0 and starts from the first file. With a queue of 3 and the
                    // current file at index 2, nextIndex is 3, which is out of range, so index 0
                    // is chosen.
                    int nextIndex = CollectionsKt.indexOf(
                            (List) ((StateFlow) fragment.getViewModel().getQueueFiles()).getValue(),
                            fragment.getCurrentFile()) + 1;
                    File file;
                    if (nextIndex < ((List) ((StateFlow) fragment.getViewModel().getQueueFiles()).getValue()).size()) {
                        file = (File) ((List) ((StateFlow) fragment.getViewModel().getQueueFiles()).getValue()).get(nextIndex);
                    } else {
                        file = (File) ((List) ((StateFlow) fragment.getViewModel().getQueueFiles()).getValue()).get(0);
                    }
                    // The current file is set before playing, so the next click moves on from the
                    // file just started.
                    fragment.setCurrentFile(file);
                    fragment.playFile(file);
                } else {
                    // getContext is null when the fragment is detached, and then no toast is
                    // shown.
                    Context context = fragment.getContext();
                    if (context != null) {
                        UiUtils.showToast(context, "Nothing found in queue");
                    }
                }
                return;
            }
            case 5: {
                HomeBrowserFragment fragment = (HomeBrowserFragment) this.target;
                // Any exception from dismissing the timer dialog is swallowed, so the helper call
                // below still runs.
                try {
                    fragment.dismissTimerDialog();
                } catch (Exception ignored) {
                }
                // Passes a no-op Boolean handler and a HomeBrowserStatusLogger bound to the
                // fragment. requireActivity throws if the fragment is not attached.
                InterstitialHelper.INSTANCE.showAndLoadInterstitialWithLoadingWithoutCapping(fragment.requireActivity(), NoOpBooleanHandler.INSTANCE,
                        new HomeBrowserStatusLogger(fragment));
                return;
            }
            case 6: {
                HomeFragment fragment = (HomeFragment) this.target;
                // Without a network the no-internet dialog opens. Otherwise the device is
                // disconnected and cleared before discovery of Fire TV devices runs
                // HomeDeviceAssigner.
                if (!fragment.isNetworkAvailable()) {
                    fragment.showNoInternetDialog();
                } else {
                    ConnectableDevice device = fragment.getHomeViewModel().getConnectedDevice();
                    if (device != null) {
                        device.disconnect();
                    }
                    fragment.getHomeViewModel().setConnectedDevice(null);
                    fragment.startDeviceDiscovery("fire", new HomeDeviceAssigner(fragment));
                }
                return;
            }
            case 7: {
                // Step back to the previous image
                ImagePreviewFragment fragment = (ImagePreviewFragment) this.target;
                // The countdown is cancelled and stays cancelled even when there is no previous
                // page. A null timer is skipped.
                CountDownTimer timer = fragment.getCountDownTimer();
                if (timer != null) {
                    timer.cancel();
                }
                int index = fragment.binding.viewPager.getCurrentItem();
                // On the first page (index 0) the click only cancels the timer. There is no
                // wrap-around here, unlike the queue branch.
                if (index > 0) {
                    index--;
                    // The page change listener shows the image of the new page.
                    fragment.binding.viewPager.setCurrentItem(index);
                }
                return;
            }
            case 8: {
                PhoneToOptionFragment fragment = (PhoneToOptionFragment) this.target;
                // The event is logged before the NavController lookup, so it is recorded even when
                // navigation is skipped.
                fragment.logEvent("step2_smart_tv_miracast");
                NavController navController = UiUtils.findNavController(fragment);
                if (navController != null) {
                    navController.navigate(R.id.action_phoneToOptionFragment_to_TVFragment, null);
                }
                return;
            }
            case 9: {
                WelcomeFragment fragment = (WelcomeFragment) this.target;
                fragment.logEvent("step1_card_tv");
                fragment.navigateToPhoneOption("TV");
                return;
            }
            case 10: {
                AdvancedFragment fragment = (AdvancedFragment) this.target;
                fragment.logEvent("browser_advance_enable_local_host");
                // performClick runs the checkbox's own click handling, which toggles its state and
                // notifies its listeners, instead of setting the checked value directly.
                fragment.binding.enableLocalhostCheckBox.performClick();
                return;
            }
            case 11: {
                ImageFragment fragment = (ImageFragment) this.target;
                // Uses the same performClick toggle as the other settings branches, but logs no
                // event first.
                fragment.binding.vrModeCheckBox.performClick();
                return;
            }
            case 12:
                ((BottomSheetDialog) this.target).dismiss();
                return;
            case 13: {
                InterfaceFragment fragment = (InterfaceFragment) this.target;
                fragment.logEvent("browser_interface_stop_sleep");
                fragment.binding.stopOnSleepCheckBox.performClick();
                return;
            }
            case 14: {
                SecurityFragment fragment = (SecurityFragment) this.target;
                fragment.logEvent("browser_security_hide_pin");
                fragment.binding.hidePinOnStartCheckBox.performClick();
                return;
            }
            default:
                ((MaterialCheckBox) this.target).performClick();
                return;
        }
    }
}
