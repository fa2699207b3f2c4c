/*
 * Runs one of nineteen click actions picked by an integer code set at construction, applied to a
 * target cast to the type its branch needs. Many branches flip a state: the eraser panel, a
 * sort-by-date switch, the grid or list layout flag, a drop-down list, and password masking.
 * Others dismiss dialogs, move through the navigation graph, record onboarding flags before
 * leaving onboarding, close a remote media session, or launch suspending sheets and settings work
 * from a fragment's view lifecycle owner. A kind paired with a target of the wrong type throws
 * ClassCastException on click, and any code outside 0 to 17 falls to the password toggle.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.core.camBrush.BrushService;
import telrivik.screenmirroring.miracast.core.camBrush.brush.AmbCanvasView;
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.AppSettingsFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeMiraFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.ImagePreviewFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.PhoneToOptionFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.TVFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.WelcomeFragment;

import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.sessions.LaunchSession;

import app.ui.PreferenceStore;
import app.ui.PreferenceStore2;
import app.ui.UiUtils;
import app.ui.binding.FilesTopBinding;
import app.ui.binding.ScopeHolder;
import app.ui.binding.SettingsBinding;
import app.ui.draggable.CoroutineLauncher;
import app.ui.settings.AdvancedFragment;
import app.ui.settings.AdvancedServerPortSheet;
import app.ui.settings.ImageFragment;
import app.ui.settings.ResizeImageSheet;
import app.ui.settings.SecurityFragment;
import app.ui.settings.SecurityPinToggleContinuationKt;
import kotlin.Unit;
import androidx.navigation.NavDestination;
import androidx.navigation.NavController;

/**
 * Shared click listener; {@code kind} selects which action runs on {@code target}.
 */
public final class ToggleClickListener implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick; 0 to 17 each have a branch, and all other values reach
     * the default password toggle.
     */
    public final int kind;
    /**
     * Object the branch acts on; it must have the type that branch casts to.
     */
    public final Object target;

    /**
     * The clicked view is not used, so the action depends only on kind and target.
     */
    @Override
    public final void onClick(View view) {
        int i = this.kind;
        switch (i) {
            // Makes the eraser the active tool, then opens or closes the eraser panel: a panel on
            // screen is hidden, otherwise the brush and shapes panels are hidden, the eraser panel
            // shown and the stored eraser size applied.
            case 0:
                BrushService brushService = (BrushService) this.target;
                brushService.resetIconTints();
                // Tool, shape and button tint are set before the toggle, so even the click that
                // closes the panel leaves the eraser active and its button highlighted.
                AmbCanvasView ambCanvasView = brushService.getCanvasView();
                if (ambCanvasView != null) {
                    ambCanvasView.setShape("PEN");
                    ambCanvasView.setTool("ERASER");
                }
                ImageView imageView = brushService.getEraserOptionsButton();
                if (imageView != null) {
                    UiUtils.setImageTint(brushService, R.color.btn_connect_color, imageView);
                }
                View eraserLayout = brushService.getEraserLayout();
                if (eraserLayout != null && eraserLayout.isShown()) {
                    View shownLayout = brushService.getEraserLayout();
                    if (shownLayout != null) {
                        shownLayout.setVisibility(View.GONE);
                    }
                } else {
                    View paintBrushLayout = brushService.getPaintBrushLayout();
                    if (paintBrushLayout != null) {
                        paintBrushLayout.setVisibility(View.GONE);
                    }
                    View shapesLayout = brushService.getShapeLayout();
                    if (shapesLayout != null) {
                        shapesLayout.setVisibility(View.GONE);
                    }
                    View hiddenLayout = brushService.getEraserLayout();
                    if (hiddenLayout != null) {
                        hiddenLayout.setVisibility(View.VISIBLE);
                    }
                    SharedPreferences eraserPrefs = PreferenceStore2.getInstance(brushService).sharedPreferences;
                    // Without SharedPreferences the size stays 50, which becomes both the stroke
                    // width and, truncated to int, the slider progress.
                    float eraserSize = 50.0F;
                    if (eraserPrefs != null) {
                        eraserSize = eraserPrefs.getFloat("eraserSize", 50.0F);
                    }
                    AmbCanvasView ambCanvasView2 = brushService.getCanvasView();
                    if (ambCanvasView2 != null) {
                        ambCanvasView2.setPaintStrokeWidth(eraserSize);
                    }
                    ProgressBar progressBar = brushService.getEraserSizeSeekBar();
                    if (progressBar != null) {
                        progressBar.setProgress((int) eraserSize);
                    }
                }
                break;
            case 1:
                Dialog dialog = (Dialog) this.target;
                // Any exception thrown by dismiss is swallowed, so this click cannot crash.
                try {
                    dialog.dismiss();
                } catch (Exception unused) {
                }
                break;
            case 2:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.logAnalyticsEvent("home_sup_devices_click");
                // Navigation happens only while the current destination is homeFragment; a missing
                // NavController or destination leaves onHome false.
                boolean onHome = false;
                NavController currentNavController = mainActivity.getNavController();
                if (currentNavController != null) {
                    NavDestination destination = currentNavController.getCurrentDestination();
                    if (destination != null && destination.getId() == R.id.homeFragment) {
                        onHome = true;
                    }
                }
                if (onHome) {
                    // The try block swallows any exception from navigate, so a failed navigation
                    // leaves the screen unchanged.
                    try {
                        NavController navController = mainActivity.getNavController();
                        if (navController != null) {
                            navController.navigate(R.id.action_homeFragment_to_supportedDevicesFragment, null);
                        }
                    } catch (Exception unused2) {
                    }
                }
                break;
            case 3:
                SettingsBinding settingsBinding = (SettingsBinding) this.target;
                CompoundButton sortByDate = settingsBinding.sortByDate;
                // Flipping the switch with setChecked fires its checked-change listener, the same
                // path as a direct tap.
                sortByDate.setChecked(!sortByDate.isChecked());
                break;
            case 4:
                AppSettingsFragment appSettingsFragment = (AppSettingsFragment) this.target;
                FragmentActivity activity = appSettingsFragment.getActivity();
                // getActivity is null when the fragment is detached, and the dialog is only shown
                // when the host is a MainActivity.
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).showDialogFragment();
                }
                break;
            case 5:
                ScopeHolder scopeHolder = (ScopeHolder) this.target;
                // Puts the header into search mode: the search card is shown and the keyboard
                // raised for its field, while the title and search views are hidden; extra must
                // hold a FilesTopBinding for these casts.
                View searchCard = ((FilesTopBinding) scopeHolder.extra).searchCard;
                searchCard.setVisibility(View.VISIBLE);
                EditText searchView = ((FilesTopBinding) scopeHolder.extra).searchView;
                UiUtils.showKeyboard(searchView);
                View title = ((FilesTopBinding) scopeHolder.extra).title;
                title.setVisibility(View.GONE);
                View search = ((FilesTopBinding) scopeHolder.extra).search;
                search.setVisibility(View.GONE);
                break;
            case 6:
                HomeBrowserFragment homeBrowserFragment = (HomeBrowserFragment) this.target;
                homeBrowserFragment.logEvent("browser_home_settings_btn_clicked");
                // With an activity and a NavController the fragment navigates to settings and
                // returns early; the Unit result only marks that the first attempt ran.
                if (homeBrowserFragment.getActivity() != null) {
                    NavController settingsNavigator = UiUtils.findNavControllerOrNull(homeBrowserFragment);
                    Unit unitResult;
                    if (settingsNavigator != null) {
                        settingsNavigator.navigate(R.id.action_homeBrowserFragment_to_settingsFragment, null);
                        unitResult = Unit.INSTANCE;
                    } else {
                        unitResult = null;
                    }
                    if (unitResult != null) {
                        return;
                    }
                }
                // Reached when there is no activity or the first lookup found no NavController;
                // the lookup is repeated and navigation happens only if it yields a controller.
                NavController fallbackNavigator = UiUtils.findNavControllerOrNull(homeBrowserFragment);
                if (fallbackNavigator != null) {
                    fallbackNavigator.navigate(R.id.action_homeBrowserFragment_to_settingsFragment, null);
                }
                break;
            case 7:
                HomeMiraFragment homeMiraFragment = (HomeMiraFragment) this.target;
                // Nothing happens when no NavController is found.
                NavController miraNavigator = UiUtils.findNavControllerOrNull(homeMiraFragment);
                if (miraNavigator != null) {
                    miraNavigator.navigate(R.id.action_homeMiraFragment_to_supportedDevicesFragment, null);
                }
                break;
            case 8:
                HomeVideosFragment homeVideosFragment = (HomeVideosFragment) this.target;
                PreferenceStore preferenceStore = homeVideosFragment.preferences;
                if (preferenceStore != null) {
                    // Flips the stored isGrid flag and refreshes the list, e.g. false becomes true
                    // before sortAndShowFiles runs; without a preference store neither step runs.
                    preferenceStore.putBoolean("isGrid", !preferenceStore.getBoolean("isGrid"));
                    homeVideosFragment.sortAndShowFiles();
                }
                break;
            case 9:
                ImagePreviewFragment imagePreviewFragment = (ImagePreviewFragment) this.target;
                // Remote media is closed only when both a launch session and a media player exist,
                // and the null listener means no result is reported back.
                LaunchSession launchSession = imagePreviewFragment.getLaunchSession();
                if (launchSession != null) {
                    MediaPlayer mediaPlayer = imagePreviewFragment.getMediaPlayer();
                    if (mediaPlayer != null) {
                        mediaPlayer.closeMedia(launchSession, null);
                    }
                }
                // The session is cleared and the fragment navigates up whether or not media was
                // closed.
                imagePreviewFragment.setLaunchSession(null);
                NavController previewNavigator = UiUtils.findNavControllerOrNull(imagePreviewFragment);
                if (previewNavigator != null) {
                    previewNavigator.navigateUp();
                }
                break;
            case 10:
                PhoneToOptionFragment phoneToOptionFragment = (PhoneToOptionFragment) this.target;
                // Passes the TV choice to the fragment's own option handler.
                phoneToOptionFragment.openOption("TV");
                break;
            case 11:
                TVFragment tVFragment = (TVFragment) this.target;
                // Records two first-run values, the is_first_in flag and firstUser set to "0",
                // then leaves onboarding; each write is skipped when preferences is null, but
                // navigation still runs.
                PreferenceStore preferenceStore2 = tVFragment.preferences;
                if (preferenceStore2 != null) {
                    preferenceStore2.setFlag("is_first_in");
                }
                PreferenceStore preferenceStore3 = tVFragment.preferences;
                if (preferenceStore3 != null) {
                    preferenceStore3.putString("firstUser", "0");
                }
                NavController tvNavigator = UiUtils.findNavControllerOrNull(tVFragment);
                if (tvNavigator != null) {
                    tvNavigator.navigate(R.id.action_tvFragment_to_homeMiraFragment, null);
                }
                break;
            case 12:
                WelcomeFragment welcomeFragment = (WelcomeFragment) this.target;
                // Skipping logs the event, sets both the on_boarding and is_first_in flags, then
                // navigates home; a null preference store skips only the flags.
                welcomeFragment.logEvent("step1_btn_skip");
                PreferenceStore preferenceStore4 = welcomeFragment.preferences;
                if (preferenceStore4 != null) {
                    preferenceStore4.setFlag("on_boarding");
                }
                PreferenceStore preferenceStore5 = welcomeFragment.preferences;
                if (preferenceStore5 != null) {
                    preferenceStore5.setFlag("is_first_in");
                }
                NavController welcomeNavigator = UiUtils.findNavControllerOrNull(welcomeFragment);
                if (welcomeNavigator != null) {
                    welcomeNavigator.navigate(R.id.action_welcomeFragment_to_homeFragment, null);
                }
                break;
            case 13:
                AdvancedFragment advancedFragment = (AdvancedFragment) this.target;
                advancedFragment.logEvent("browser_advance_server_port");
                // The server port sheet's show is a suspending call, so it runs inside a coroutine
                // launched from the view lifecycle owner.
                LifecycleOwner viewLifecycleOwner = advancedFragment.getViewLifecycleOwner();
                CoroutineLauncher.lifecycleScope(viewLifecycleOwner).launch((scope, c) -> new AdvancedServerPortSheet(advancedFragment).show(c));
                break;
            case 14:
                ImageFragment imageFragment = (ImageFragment) this.target;
                imageFragment.logEvent("browser_image_resize_click");
                LifecycleOwner viewLifecycleOwner2 = imageFragment.getViewLifecycleOwner();
                // The resize sheet is shown the same way, in a coroutine from the view lifecycle
                // owner's scope after the event is logged.
                CoroutineLauncher.lifecycleScope(viewLifecycleOwner2).launch((scope, c) -> new ResizeImageSheet(imageFragment).show(c));
                break;
            // The target must be a BottomSheetDialog; the click only dismisses it.
            case 15:
                ((com.google.android.material.bottomsheet.BottomSheetDialog) this.target).dismiss();
                break;
            case 16:
                SecurityFragment securityFragment = (SecurityFragment) this.target;
                securityFragment.logEvent("browser_security_auto_pin");
                LifecycleOwner viewLifecycleOwner3 = securityFragment.getViewLifecycleOwner();
                // The PIN preference is written in a launched coroutine, so the click returns
                // before the write finishes.
                CoroutineLauncher.lifecycleScope(viewLifecycleOwner3).launch((scope, c) -> SecurityPinToggleContinuationKt.setPinDatastore(securityFragment, c));
                break;
            case 17:
                // The drop-down icon of a text field opens or closes its list.
                AutoCompleteTextView dropDown = (AutoCompleteTextView) this.target;
                // isPopupShowing picks the direction, so successive clicks alternate between
                // opening and closing the list.
                if (dropDown.isPopupShowing()) {
                    dropDown.dismissDropDown();
                } else {
                    dropDown.showDropDown();
                }
                break;
            default:
                // The password field's eye icon: Material refreshes the icon itself.
                EditText editText = (EditText) this.target;
                // In this branch a null target is allowed and the click does nothing.
                if (editText != null) {
                    // Read before the masking changes; getSelectionEnd is -1 when there is no
                    // selection, and then no cursor position is restored.
                    int selectionEnd = editText.getSelectionEnd();
                    boolean passwordHidden = false;
                    EditText currentEditText = editText;
                    // Masked means the current transformation is a PasswordTransformationMethod;
                    // null then shows plain text, and any other state gets the shared password
                    // instance.
                    if (currentEditText != null && (currentEditText.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordHidden = true;
                    }
                    if (passwordHidden) {
                        editText.setTransformationMethod(null);
                    } else {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // keep the cursor where it was after the text is redrawn
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd);
                    }
                }
                break;
        }
    }

    /**
     * Arguments come as target then kind, the reverse of the field order; both fields are final,
     * so the action is fixed for the listener's lifetime.
     */
    public ToggleClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
