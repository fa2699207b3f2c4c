/*
 * One click handler for several screens: the type code picks a branch, and each branch casts
 * target to the class it expects, so type and target must match (0 MainActivity, 1
 * AppSettingsFragment, 2 ImagePreviewFragment, 3 AdvancedFragment, 4 ImageFragment, 5
 * InterfaceFragment, anything else SecurityFragment) or the cast throws ClassCastException. The
 * first three branches open a dialog; the rest start a coroutine from the fragment's view
 * lifecycle owner, most of them after logging an event.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.ui.settings.AdvancedFragment;
import app.ui.settings.AdvancedLocalHostToggle;
import app.ui.settings.HidePinOnStartCoroutine;
import app.ui.settings.ImageCropContinuationKt;
import app.ui.settings.ImageFragment;
import app.ui.settings.InterfaceFragment;
import app.ui.settings.InterfaceStopOnSleepSaverKt;
import app.ui.settings.SecurityFragment;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.AppSettingsFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.ImagePreviewFragment;

import com.connectsdk.device.ConnectableDevice;

import app.ui.draggable.CoroutineLauncher;

import app.ui.listeners2.ToolClickHandler;

import app.home.callbacks.ImagePreviewDisconnectAction;

import rating.RateDialogClickListener;

import app.ui.UiUtils;

public final class SettingsClickListener implements View.OnClickListener{
    /**
     * Branch selector; values outside 0 to 5 fall to the SecurityFragment branch.
     */
    public final int type;
    /**
     * Typed Object so one class can serve every branch; its real class depends on type.
     */
    public final Object target;
    @Override
    public final void onClick(View view) {
        switch (type){
            case 0-> {
                MainActivity activity = (MainActivity) target;
                try {
                    // Any exception from dismissing is swallowed so the dialog fragment below
                    // still opens.
                    activity.TimerDialogOnComplete.dismiss();
                } catch (Exception exception) {
                    // do nothing
                }
                // The dialog fragment is shown on the companion's current instance, not on target,
                // and only if one exists.
                MainActivity instance = MainActivity.Companion.getInstance();
                if(instance != null){
                    instance.showDialogFragment();
                }
            }
            case 1-> {
                AppSettingsFragment fragment = (AppSettingsFragment) target;
                fragment.logEvent("app_settings_rate_us_btn_clicked");
                Dialog dialog = new Dialog(fragment.requireContext(), R.style.RoundedBottomSheetDialog);
                // Window features must be requested before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Passes colour value 0, which in ARGB is fully transparent.
                Window window = dialog.getWindow();
                if (window != null) {
                    UiUtils.setBackgroundColor(0, window);
                }

                dialog.setContentView(R.layout.dialog_rate_us);
                // The window is fetched again after setContentView; -2 is WRAP_CONTENT for both
                // width and height.
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setLayout(-2, -2);
                }
                dialog.show();
                // Views are looked up after show(); the buttons are null-checked, and the rating
                // bar is handed to the submit listener as found.
                TextView cancelButton = (TextView) dialog.findViewById(R.id.dialog_rate_cancel);
                TextView submitButton = (TextView) dialog.findViewById(R.id.dialog_rate_submit);
                RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
                if(cancelButton!=null) {
                    cancelButton.setOnClickListener(new ToolClickHandler(dialog,3));
                }
                if(submitButton!=null) {
                    submitButton.setOnClickListener(new RateDialogClickListener(ratingBar,fragment,dialog,0));
                }}
            case 2-> {
                ImagePreviewFragment fragment = (ImagePreviewFragment) target;
                // Nothing happens without a connected device; the dialog shows the device's
                // friendly name, and String.valueOf turns a missing name into the text null.
                if (fragment.getViewModel().getConnectedDevice() != null) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        ConnectableDevice device = fragment.getViewModel().getConnectedDevice();
                        UiUtils.showDisconnectDialog(context,String.valueOf(device != null ? device.getFriendlyName() : null),new ImagePreviewDisconnectAction(fragment));
                    }
                }
            }
            case 3->{
                AdvancedFragment fragment = (AdvancedFragment) target;
                fragment.logEvent("browser_advance_enable_local_host");
                // getViewLifecycleOwner throws IllegalStateException when the fragment has no
                // view, so these branches need the click to come while the view exists.
                LifecycleOwner owner = fragment.getViewLifecycleOwner();
                // The save runs as a coroutine; onClick returns at once without waiting for it.
                CoroutineLauncher.lifecycleScope(owner).launch((scope, c) -> new AdvancedLocalHostToggle(fragment).save(c));
            }
            case 4->{
                ImageFragment fragment = (ImageFragment) target;
                LifecycleOwner owner = fragment.getViewLifecycleOwner();
                // Unlike the other coroutine branches, this one logs no event.
                CoroutineLauncher.lifecycleScope(owner).launch((scope, c) -> ImageCropContinuationKt.imageCropContinuation(fragment, c));
            }
            case 5->{
                InterfaceFragment fragment = (InterfaceFragment) target;
                fragment.logEvent("browser_interface_stop_sleep");
                LifecycleOwner owner = fragment.getViewLifecycleOwner();
                CoroutineLauncher.lifecycleScope(owner).launch((scope, c) -> InterfaceStopOnSleepSaverKt.InterfaceStopOnSleepSaver(fragment, c));
            }
            default -> {
                SecurityFragment fragment = (SecurityFragment) target;
                fragment.logEvent("browser_security_hide_pin");
                LifecycleOwner owner = fragment.getViewLifecycleOwner();
                CoroutineLauncher.lifecycleScope(owner).launch((scope, c) -> new HidePinOnStartCoroutine(fragment).invoke(c));
            }
        }
    } public SettingsClickListener(Object target,int type){
        this.type = type;
        this.target = target;
    }
}
