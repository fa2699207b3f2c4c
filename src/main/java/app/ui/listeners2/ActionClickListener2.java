/*
 * Runs one of fourteen click actions chosen by an integer code fixed at construction, each applied
 * to a target object cast to the type its branch expects. The branches open or close the drawing
 * overlay's shape panel, stop the face camera service, flip a sort switch, open a privacy page,
 * step back through a preview queue, advance an image pager, dismiss dialogs, launch coroutines
 * from a fragment's view lifecycle owner, and clear a text field. Each code must be paired with a
 * target of the matching type, because a mismatch throws ClassCastException only when the view is
 * clicked.
 */
package app.ui.listeners2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleOwner;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.core.camBrush.BrushService;
import telrivik.screenmirroring.miracast.core.camBrush.FaceCamService;
import telrivik.screenmirroring.miracast.core.camBrush.brush.AmbCanvasView;
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.AppSettingsFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.AllFoldersFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.ImagePreviewFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.WelcomeFragment;

import java.io.File;
import java.util.Collection;
import java.util.List;

import app.ui.PreferenceStore2;
import app.ui.UiUtils;
import app.ui.binding.SettingsBinding;
import app.ui.draggable.CoroutineLauncher;
import app.ui.settings.AdvancedFragment;
import app.ui.settings.AdvancedLocalHostOnlyCollectorKt;
import app.ui.settings.ImageFragment;
import app.ui.settings.ImageGrayscaleContinuationKt;
import app.ui.settings.SecurityFragment;
import app.ui.settings.SecurityNewPinContinuationKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.StateFlow;
import androidx.navigation.NavController;

/**
 * Shared click listener; {@code kind} selects which action runs on {@code target}.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick; codes 0 to 12 have their own branches, and every other
     * value, negatives included, falls to the default branch that treats the target as an
     * EditText.
     */
    public final int kind;
    /**
     * Object the chosen action works on; its runtime type must be the one the branch for kind
     * casts it to.
     */
    public final Object target;

    /**
     * The clicked view is ignored and all work goes through target, so one instance only ever acts
     * on the object it was built with.
     */
    @Override
    public final void onClick(View view) {
        int i = this.kind;
        switch (i) {
            // Opens or closes the shape options panel: a panel on screen is hidden, otherwise it
            // is shown, the brush and eraser panels are hidden, and the saved shape settings are
            // pushed to the canvas and sliders.
            case 0:
                BrushService brushService = (BrushService) this.target;
                // Tints are reset and the stored shape selected before the toggle, so both happen
                // even on the click that closes the panel, while the shapes button is re-tinted
                // only when opening.
                brushService.resetIconTints();
                SharedPreferences shapePrefs = PreferenceStore2.getInstance(brushService).sharedPreferences;
                // When the store has no SharedPreferences, every value here and below keeps its
                // default: shape RECTANGLE, size 50, opacity 255 and the fixed default color.
                String shape = "RECTANGLE";
                if (shapePrefs != null) {
                    shape = shapePrefs.getString("shapeSelected", "RECTANGLE");
                }
                brushService.selectShape(shape);
                View shapesLayout = brushService.getShapeLayout();
                // isShown is true only if the view and all its ancestors are visible and attached
                // to a window, so a panel inside a hidden parent counts as closed and this click
                // opens it.
                if (shapesLayout != null && shapesLayout.isShown()) {
                    View shownLayout = brushService.getShapeLayout();
                    if (shownLayout != null) {
                        shownLayout.setVisibility(View.GONE);
                    }
                } else {
                    View hiddenLayout = brushService.getShapeLayout();
                    if (hiddenLayout != null) {
                        hiddenLayout.setVisibility(View.VISIBLE);
                    }
                    View paintBrushLayout = brushService.getPaintBrushLayout();
                    if (paintBrushLayout != null) {
                        paintBrushLayout.setVisibility(View.GONE);
                    }
                    View eraserLayout = brushService.getEraserLayout();
                    if (eraserLayout != null) {
                        eraserLayout.setVisibility(View.GONE);
                    }
                    SharedPreferences sizePrefs = PreferenceStore2.getInstance(brushService).sharedPreferences;
                    float shapeSize = 50.0F;
                    if (sizePrefs != null) {
                        shapeSize = sizePrefs.getFloat("shapeSize", 50.0F);
                    }
                    SharedPreferences opacityPrefs = PreferenceStore2.getInstance(brushService).sharedPreferences;
                    int shapeOpacity = 255;
                    if (opacityPrefs != null) {
                        shapeOpacity = opacityPrefs.getInt("shapeOpacity", 255);
                    }
                    SharedPreferences colorPrefs = PreferenceStore2.getInstance(brushService).sharedPreferences;
                    int shapeColor = -16777216;
                    if (colorPrefs != null) {
                        shapeColor = colorPrefs.getInt("shapeColor", -16777216);
                    }
                    // Size, opacity and color go to the canvas in that order; the canvas getter is
                    // called and null-checked again for each setter, so a missing canvas just
                    // skips all three.
                    AmbCanvasView ambCanvasView = brushService.getCanvasView();
                    if (ambCanvasView != null) {
                        ambCanvasView.setPaintStrokeWidth(shapeSize);
                    }
                    AmbCanvasView ambCanvasView2 = brushService.getCanvasView();
                    if (ambCanvasView2 != null) {
                        ambCanvasView2.setOpacity(shapeOpacity);
                    }
                    AmbCanvasView ambCanvasView3 = brushService.getCanvasView();
                    if (ambCanvasView3 != null) {
                        ambCanvasView3.setPaintStrokeColor(shapeColor);
                    }
                    ImageView shapesButton = brushService.getShapesButton();
                    if (shapesButton != null) {
                        UiUtils.setImageTint(brushService, R.color.btn_connect_color, shapesButton);
                    }
                    ProgressBar shapeSizeSeekBar = brushService.getShapeSizeSeekBar();
                    if (shapeSizeSeekBar != null) {
                        // The slider takes an int, so the stored float size is truncated, e.g.
                        // 37.8 shows as progress 37 while the canvas keeps 37.8.
                        shapeSizeSeekBar.setProgress((int) shapeSize);
                    }
                    ProgressBar shapeOpacitySeekBar = brushService.getShapeOpacitySeekBar();
                    if (shapeOpacitySeekBar != null) {
                        shapeOpacitySeekBar.setProgress(shapeOpacity);
                    }
                }
                break;
            case 1:
                FaceCamService faceCamService = (FaceCamService) this.target;
                // Passing true removes the foreground notification as well, before the service is
                // asked to stop.
                faceCamService.stopForeground(true);
                faceCamService.stopService(new Intent(faceCamService, FaceCamService.class));
                break;
            case 2:
                SettingsBinding settingsBinding = (SettingsBinding) this.target;
                CompoundButton sortByName = settingsBinding.sortByName;
                // setChecked with the opposite state fires any checked-change listener on the
                // switch, so the sort reacts as if the user had tapped the switch itself.
                sortByName.setChecked(!sortByName.isChecked());
                break;
            case 3:
                AppSettingsFragment appSettingsFragment = (AppSettingsFragment) this.target;
                appSettingsFragment.logEvent("app_settings_privacy_btn_clicked");
                // startActivity throws when no app can handle the view intent; the exception is
                // caught, its message logged under TLogs when present, and the click otherwise has
                // no effect.
                try {
                    appSettingsFragment.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://apps.example/privacy-policy.html")));
                } catch (Exception e) {
                    String message = e.getMessage();
                    if (message != null) {
                        Log.i("TLogs", message);
                    }
                }
                break;
            case 4:
                AllFoldersFragment allFoldersFragment = (AllFoldersFragment) this.target;
                // If the fragment has no NavController the lookup yields null and nothing happens.
                NavController foldersNavigator = UiUtils.findNavControllerOrNull(allFoldersFragment);
                if (foldersNavigator != null) {
                    foldersNavigator.navigateUp();
                }
                break;
            case 5:
                FilesPreviewFragment filesPreviewFragment = (FilesPreviewFragment) this.target;
                // Moves to the previous file in the queue and plays it, wrapping from the first
                // file to the last; with an empty queue a toast is shown instead and the current
                // file is left alone.
                if (!((Collection) ((StateFlow) filesPreviewFragment.getViewModel().getQueueFiles()).getValue()).isEmpty()) {
                    int index = CollectionsKt.indexOf((List) ((StateFlow) filesPreviewFragment.getViewModel().getQueueFiles()).getValue(), filesPreviewFragment.getCurrentFile());
                    // indexOf returns -1 when the current file is absent from the queue, so that
                    // case wraps too; with three files, index 2 becomes 1, while index 0 or -1
                    // becomes 2.
                    if (index > 0) {
                        index--;
                        filesPreviewFragment.setCurrentFile((File) ((List) ((StateFlow) filesPreviewFragment.getViewModel().getQueueFiles()).getValue()).get(index));
                    } else {
                        // wrap around to the last file in the queue
                        int lastIndex = ((List) ((StateFlow) filesPreviewFragment.getViewModel().getQueueFiles()).getValue()).size() - 1;
                        filesPreviewFragment.setCurrentFile((File) ((List) ((StateFlow) filesPreviewFragment.getViewModel().getQueueFiles()).getValue()).get(lastIndex));
                    }
                    // The file is read back from the fragment after setCurrentFile, so the one
                    // just chosen is what plays.
                    File file = filesPreviewFragment.getCurrentFile();
                    filesPreviewFragment.playFile(file);
                } else {
                    // getContext is null once the fragment is detached, and then the empty-queue
                    // message is skipped.
                    Context context = filesPreviewFragment.getContext();
                    if (context != null) {
                        UiUtils.showToast(context, "Nothing found in queue");
                    }
                }
                break;
            case 6:
                HomeBrowserFragment homeBrowserFragment = (HomeBrowserFragment) this.target;
                try {
                    // fails when the dialog was never created; ignored
                    homeBrowserFragment.dismissTimerDialog();
                } catch (Exception unused) {
                }
                // The dialog is shown through the activity's static instance; when none is set,
                // the click only tries to dismiss the timer dialog.
                MainActivity mainActivity = MainActivity.Companion.getInstance();
                if (mainActivity != null) {
                    mainActivity.showDialogFragment();
                }
                break;
            case 7:
                ImagePreviewFragment imagePreviewFragment = (ImagePreviewFragment) this.target;
                // Cancelling first keeps a pending countdown from finishing after this manual
                // step; a null timer is simply skipped.
                CountDownTimer countDownTimer = imagePreviewFragment.getCountDownTimer();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // On the last page nothing moves, e.g. with five images the current item 4 gives
                // 5, which is not below the size 5.
                int nextPosition = imagePreviewFragment.binding.viewPager.getCurrentItem() + 1;
                List imagesList = imagePreviewFragment.imagesList;
                if (nextPosition < imagesList.size()) {
                    // The page change listener shows the image of the new page.
                    imagePreviewFragment.binding.viewPager.setCurrentItem(nextPosition);
                }
                break;
            case 8:
                WelcomeFragment welcomeFragment = (WelcomeFragment) this.target;
                // The event is logged before onboarding continues with the PC choice.
                welcomeFragment.logEvent("step1_card_pc");
                welcomeFragment.navigateToPhoneOption("PC");
                break;
            case 9:
                AdvancedFragment advancedFragment = (AdvancedFragment) this.target;
                advancedFragment.logEvent("browser_advance_local_host");
                // The collector runs as a coroutine launched from the view lifecycle owner's
                // scope, so onClick returns without waiting for it.
                LifecycleOwner viewLifecycleOwner = advancedFragment.getViewLifecycleOwner();
                CoroutineLauncher.lifecycleScope(viewLifecycleOwner).launch((scope, c) -> AdvancedLocalHostOnlyCollectorKt.collectLocalHostOnly(advancedFragment, c));
                break;
            case 10:
                ImageFragment imageFragment = (ImageFragment) this.target;
                imageFragment.logEvent("browser_image_gray_scale_click");
                LifecycleOwner viewLifecycleOwner2 = imageFragment.getViewLifecycleOwner();
                // Like the local-host case, the grayscale work runs in a launched coroutine and
                // the click returns at once.
                CoroutineLauncher.lifecycleScope(viewLifecycleOwner2).launch((scope, c) -> ImageGrayscaleContinuationKt.imageGrayscaleContinuation(imageFragment, c));
                break;
            // The target must be a BottomSheetDialog; the click only dismisses it.
            case 11:
                ((com.google.android.material.bottomsheet.BottomSheetDialog) this.target).dismiss();
                break;
            case 12:
                SecurityFragment securityFragment = (SecurityFragment) this.target;
                securityFragment.logEvent("browser_security_new_pin");
                LifecycleOwner viewLifecycleOwner3 = securityFragment.getViewLifecycleOwner();
                // Saving the new PIN is suspending work, so it is launched as a coroutine from the
                // view lifecycle owner's scope after the event is logged.
                CoroutineLauncher.lifecycleScope(viewLifecycleOwner3).launch((scope, c) -> SecurityNewPinContinuationKt.saveNewPinOnAppStart(securityFragment, c));
                break;
            default:
                // The text field's clear icon: Material refreshes the icon itself once the text
                // changes.
                EditText editText = (EditText) this.target;
                // In this branch a null target is allowed and the click does nothing.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        // The existing Editable is cleared in place rather than replaced, so text
                        // watchers attached to it see an ordinary deletion.
                        text.clear();
                    }
                }
                break;
        }
    }

    /**
     * Arguments come as target then kind, the reverse of the field order; both fields are final,
     * so a listener's action never changes after construction.
     */
    public ActionClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
