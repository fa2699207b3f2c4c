/*
 * Dispatches one click to one of fourteen branches, chosen by the actionId given at construction.
 * Each branch casts target to the type it expects and acts on it: picking a drawing shape, routing
 * from the main activity to a guide screen, toggling or clicking settings controls, building and
 * mailing a feedback report, opening or dismissing sheets, stepping through onboarding, or showing
 * an interstitial before a settings action. The listener holds no state beyond its two final
 * fields, so one instance can serve repeated clicks. A target whose runtime type does not match
 * the branch for actionId fails at the cast with a ClassCastException.
 */
package app.ui.listeners2;

import app.ui.draggable.CoroutineLauncher;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.core.camBrush.BrushService;
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.AppSettingsFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.FeedbackFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.BrowserFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.PhoneToOptionFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.TVFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.setting.SettingsFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.ui.binding.SettingsBinding;
import databinding.FeedbackBinding;
import app.ui.binding.BlockIpBinding;

import app.home.callbacks.FilterSheetCallback;

import app.ui.settings.AdvancedFragment;
import app.ui.settings.AdvancedWifiOnlyToggle;
import app.ui.settings.ImageFragment;
import app.ui.settings.ImageRotateSheet;
import app.ui.settings.SecurityFragment;
import app.ui.settings.SettingsNotifyHandler;
import app.ui.settings.NoOpAction;
import kotlin.Unit;
import kotlin.text.StringsKt;

import app.ui.UiUtils;
import fragmentactions.BaseCastFragment;
import ads.interstitial.InterstitialHelper;

// Click handlers of several screens; actionId selects the handler, target is the object it works on.
public final class NavClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. Values 0 to 12 have their own case, and every other
     * value, including negatives, runs the default SettingsFragment branch.
     */
    public final int actionId;
    /**
     * Object the chosen branch casts and works on. Its required type depends on actionId, for
     * example a BrushService for 0 and a MainActivity for 1.
     */
    public final Object target;

    /**
     * The clicked view is never read. Everything comes from actionId and target, and each branch
     * returns straight after its work.
     */
    @Override
    public final void onClick(View view) {
        int id = this.actionId;
        // Only case 1 sets this flag, and only when the current destination is the home screen its branch expects.
        boolean onHome = false;
        switch (id) {
            case 0:
                {
                    // Case 0 just passes the fixed shape name to the brush service.
                    BrushService service = (BrushService) this.target;
                    service.selectShape("RECTANGLE");
                    return;
                }
            case 1:
                {
                    // Case 1 logs the click, then checks the current navigation destination. On
                    // the Mira or browser home screen it opens the guide with a viewType argument
                    // of Mira or Browser, and on the plain home screen it moves to the welcome
                    // screen. Anywhere else, nothing is navigated.
                    MainActivity activity = (MainActivity) this.target;
                    activity.logAnalyticsEvent("home_guide_click");
                    Bundle bundle = new Bundle();
                    androidx.navigation.NavController navController = activity.getNavController();
                    androidx.navigation.NavDestination destination;
                    Integer currentId;
                    // A missing controller or destination leaves currentId null, which the checks
                    // below treat as neither home screen, so only the last fallback path is tried.
                    if (navController != null && (destination = navController.getCurrentDestination()) != null) {
                        currentId = destination.getId();
                    } else {
                        currentId = null;
                    }
                    if (currentId == null || currentId.intValue() != R.id.homeMiraFragment) {
                        if (currentId == null || currentId.intValue() != R.id.homeBrowserFragment) {
                            // In this fallback path the bundle is never filled or passed, because
                            // the welcome action is navigated with null arguments.
                            androidx.navigation.NavController controller = activity.getNavController();
                            if (controller != null) {
                                androidx.navigation.NavDestination current = controller.getCurrentDestination();
                                if (current != null && current.getId() == R.id.homeFragment) {
                                    onHome = true;
                                }
                            }
                            if (onHome) {
                                // Navigation failures, such as an action that is not valid from
                                // the current destination, are swallowed, so the click does
                                // nothing instead of crashing.
                                try {
                                    androidx.navigation.NavController nav = activity.getNavController();
                                    if (nav != null) {
                                        nav.navigate(R.id.action_homeFragment_to_welcomeFragment, null);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        } else {
                            bundle.putString("viewType", "Browser");
                            // The destination is read again before navigating, so if it no longer
                            // matches homeBrowserFragment the guide is not opened.
                            androidx.navigation.NavController controller = activity.getNavController();
                            if (controller != null) {
                                androidx.navigation.NavDestination current = controller.getCurrentDestination();
                                if (current != null && current.getId() == R.id.homeBrowserFragment) {
                                    onHome = true;
                                }
                            }
                            if (onHome) {
                                try {
                                    androidx.navigation.NavController nav = activity.getNavController();
                                    if (nav != null) {
                                        nav.navigate(R.id.guideFragment, bundle);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    } else {
                        // Example: on homeMiraFragment the guide receives viewType Mira, while the
                        // branch above sends Browser from homeBrowserFragment.
                        bundle.putString("viewType", "Mira");
                        androidx.navigation.NavController controller = activity.getNavController();
                        if (controller != null) {
                            androidx.navigation.NavDestination current = controller.getCurrentDestination();
                            if (current != null && current.getId() == R.id.homeMiraFragment) {
                                onHome = true;
                            }
                        }
                        if (onHome) {
                            try {
                                androidx.navigation.NavController nav = activity.getNavController();
                                if (nav != null) {
                                    nav.navigate(R.id.guideFragment, bundle);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    // Case 2 flips the show-hidden switch. setChecked also notifies any
                    // checked-change listener attached to it.
                    SettingsBinding binding = (SettingsBinding) this.target;
                    CompoundButton showHidden = binding.showHidden;
                    showHidden.setChecked(!showHidden.isChecked());
                    return;
                }
            case 3:
                {
                    // Case 3 logs the click and moves from the app settings screen to the settings
                    // screen.
                    AppSettingsFragment fragment = (AppSettingsFragment) this.target;
                    fragment.logEvent("app_settings_browser_btn_clicked");
                    // When the fragment is attached and a controller is found, the navigation runs
                    // once and the branch returns. Otherwise the lookup is repeated below, so a
                    // detached fragment with a reachable controller still navigates.
                    if (fragment.getActivity() != null) {
                        androidx.navigation.NavController navController = UiUtils.findNavControllerOrNull(fragment);
                        Unit navigated;
                        if (navController != null) {
                            navController.navigate(R.id.action_appSettingsFragment_to_settingsFragment, null);
                            navigated = Unit.INSTANCE;
                        } else {
                            navigated = null;
                        }
                        if (navigated != null) {
                            return;
                        }
                    }
                    androidx.navigation.NavController navController = UiUtils.findNavControllerOrNull(fragment);
                    if (navController != null) {
                        navController.navigate(R.id.action_appSettingsFragment_to_settingsFragment, null);
                    }
                    return;
                }
            case 4:
                {
                    // Case 4 checks the feedback form, builds a plain-text report and hands it to
                    // an email app.
                    FeedbackFragment fragment = (FeedbackFragment) this.target;
                    fragment.logEvent("btn_submit_feedback_clicked");
                    FeedbackBinding binding = fragment.getBinding();
                    // Nothing ticked and no description: ask the user to fill in the form
                    if (!binding.issueCheckBox1.isChecked()
                            && !binding.issueCheckBox2.isChecked()
                            && !binding.issueCheckBox3.isChecked()
                            && !binding.issueCheckBox4.isChecked()
                            && !binding.issueCheckBox5.isChecked()
                            && !binding.issueCheckBox6.isChecked()
                            && !binding.issueCheckBox7.isChecked()) {
                        // Only reached when no issue box is ticked. Whitespace-only text counts as
                        // empty after trimming, so at least one box or some visible text is needed
                        // to go on.
                        Editable text = binding.description.getText();
                        if (StringsKt.trim(text).length() == 0) {
                            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.fill_fields), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The timestamp uses the default locale and time zone, with the full month
                    // name and 24-hour time.
                    Calendar calendar = Calendar.getInstance();
                    String date = new SimpleDateFormat("dd-MMMM-yyyy HH:mm:ss").format(calendar.getTime());
                    String report = "";
                    // The report opens with the device, model, brand and manufacturer values from
                    // Build, each on its own line.
                    report = report + "Device Info:\n\nDevice:" + Build.DEVICE + "\nModel:" + Build.MODEL + "\nbrand:" + Build.BRAND + "\nmanufacturer :" + Build.MANUFACTURER;
                    report = report + "\n\nIssues marked by User:\n";
                    // Each ticked box adds one dash-prefixed line with its label, in box order 1
                    // to 7. For example, with boxes 2 and 5 ticked, the list holds just those two
                    // labels.
                    if (binding.issueCheckBox1.isChecked()) {
                        report = report + "\n-" + binding.issueCheckBox1.getText();
                    }
                    if (binding.issueCheckBox2.isChecked()) {
                        report = report + "\n-" + binding.issueCheckBox2.getText();
                    }
                    if (binding.issueCheckBox3.isChecked()) {
                        report = report + "\n-" + binding.issueCheckBox3.getText();
                    }
                    if (binding.issueCheckBox4.isChecked()) {
                        report = report + "\n-" + binding.issueCheckBox4.getText();
                    }
                    if (binding.issueCheckBox5.isChecked()) {
                        report = report + "\n-" + binding.issueCheckBox5.getText();
                    }
                    if (binding.issueCheckBox6.isChecked()) {
                        report = report + "\n-" + binding.issueCheckBox6.getText();
                    }
                    if (binding.issueCheckBox7.isChecked()) {
                        report = report + "\n-" + binding.issueCheckBox7.getText();
                    }
                    Editable description = binding.description.getText();
                    if (StringsKt.trim(description).length() > 0) {
                        // The raw description text is appended, not the trimmed copy.
                        report = report + "\n\nUser Text feedback:\n\n" + binding.description.getText();
                    }
                    // The timestamp always ends the report, after a blank line.
                    report = report + "\n\n " + date;
                    // The full report is also written to the info log.
                    Log.i("myinfo", report);
                    // Subject and body are percent-encoded with Uri.encode, so spaces, newlines
                    // and ampersands in the report do not break the mailto query. The recipient
                    // part is fixed.
                    String mailto = new StringBuilder().append("mailto:feedback@mail.example?subject=").append(Uri.encode("Screen Mirroring Feedback")).append("&body=").append(Uri.encode(report)).toString();
                    Uri uri = Uri.parse(mailto);
                    // SENDTO with a mailto URI limits the chooser to apps that handle email.
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(uri);
                    try {
                        // If no app can take the intent, or startActivity fails in another way,
                        // the exception is only logged and the user sees nothing.
                        fragment.startActivity(Intent.createChooser(intent, "Send email"));
                    } catch (Exception exception) {
                        Log.i("myinfo", String.valueOf(exception));
                    }
                    return;
                }
            case 5:
                {
                    // Case 5 opens the filter sheet for the videos screen.
                    HomeVideosFragment fragment = (HomeVideosFragment) this.target;
                    LifecycleOwner owner = fragment.getViewLifecycleOwner();
                    new FilterSheetCallback(fragment).show();
                    return;
                }
            // Case 6 closes the bottom sheet passed as target.
            case 6:
                ((com.google.android.material.bottomsheet.BottomSheetDialog) this.target).dismiss();
                return;
            case 7:
                {
                    // Case 7 logs the back step and pops one entry off the back stack. A missing
                    // controller leaves the screen as it is.
                    BaseCastFragment fragment = (BrowserFragment) this.target;
                    fragment.logEvent("step3_http_back");
                    androidx.navigation.NavController navController = UiUtils.findNavControllerOrNull(fragment);
                    if (navController != null) {
                        navController.popBackStack();
                    }
                    return;
                }
            case 8:
                {
                    // Case 8 chooses the phone option on the option screen.
                    PhoneToOptionFragment fragment = (PhoneToOptionFragment) this.target;
                    fragment.openOption("PHONE");
                    return;
                }
            case 9:
                {
                    // Case 9 records the connect step only and does not navigate.
                    BaseCastFragment fragment = (TVFragment) this.target;
                    fragment.logEvent("step3_tv_connect");
                    return;
                }
            case 10:
                {
                    // Case 10 logs the click and runs the Wi-Fi-only toggle's save in a coroutine
                    // launched from a scope for the view's lifecycle owner. getViewLifecycleOwner
                    // throws if the fragment has no view, so this branch needs the view to exist.
                    AdvancedFragment fragment = (AdvancedFragment) this.target;
                    fragment.logEvent("browser_advance_use_wifi");
                    LifecycleOwner owner = fragment.getViewLifecycleOwner();
                    CoroutineLauncher.scope(owner).launch((scope, c) -> new AdvancedWifiOnlyToggle(fragment).save(c));
                    return;
                }
            case 11:
                {
                    // Case 11 follows the same pattern for the image rotate sheet, which is shown
                    // from inside the launched coroutine.
                    ImageFragment fragment = (ImageFragment) this.target;
                    fragment.logEvent("browser_image_rotate_click");
                    LifecycleOwner owner = fragment.getViewLifecycleOwner();
                    CoroutineLauncher.scope(owner).launch((scope, c) -> new ImageRotateSheet(fragment).show(c));
                    return;
                }
            case 12:
                {
                    // Case 12 logs the click and simulates a tap on the auto-change-PIN box, so
                    // the box toggles and its own click listener runs as if the user had tapped
                    // it.
                    SecurityFragment fragment = (SecurityFragment) this.target;
                    fragment.logEvent("browser_security_auto_pin");
                    BlockIpBinding binding = fragment.binding;
                    binding.autoChangePinCheckBox.performClick();
                    return;
                }
            default:
                {
                    // Any other actionId shows an interstitial with a loading step, passing
                    // SettingsNotifyHandler and NoOpAction as its two callbacks.
                    SettingsFragment fragment = (SettingsFragment) this.target;
                    InterstitialHelper.INSTANCE.showAndLoadInterstitialWithLoading(fragment.requireActivity(), new SettingsNotifyHandler(fragment), NoOpAction.INSTANCE);
                    return;
                }
        }
    }

    /**
     * Argument order is target first, then actionId, the reverse of the field order.
     */
    public NavClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }
}
