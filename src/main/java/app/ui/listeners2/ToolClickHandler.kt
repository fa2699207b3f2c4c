/*
 * Runs one of the numbered actions 0–13, or a fallback, each casting target to the type it needs
 * and acting on it directly. Kinds 0 and 1 drive the brush and face-camera services, 2 and 11–13
 * toggle settings checkboxes, 3 and the fallback dismiss dialogs, and the rest act on home,
 * preview and onboarding fragments. No state is kept between clicks. Each kind must be paired with
 * a matching target, or the cast throws ClassCastException on click.
 */
package app.ui.listeners2

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.QueueAdapter
import app.cast.ui.BottomSheetShowListener
import app.cast.ui.EmptyStateObserver
import app.cast.ui.FileSelectedHandler
import app.cast.ui.ItemTouchHelperHolder
import app.cast.ui.StartDragLambda
import app.home.callbacks.AllFoldersDeviceConnected
import app.home.callbacks.AllFoldersDisconnectHandler
import app.home.callbacks.HomeBrowserNavigator
import app.home.callbacks.FilesPreviewFileSelected
import app.ui.PreferenceStore2
import app.ui.UiUtils
import databinding.QueueSheetBinding
import app.ui.binding.SettingsBinding
import app.ui.settings.AdvancedFragment
import app.ui.settings.ImageFragment
import app.ui.settings.SecurityFragment
import ads.interstitial.InterstitialHelper
import ads.interstitial.NoOpAction
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.core.camBrush.BrushService
import telrivik.screenmirroring.miracast.core.camBrush.FaceCamService
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.AllFoldersFragment
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeMiraFragment
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.ImagePreviewFragment
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.WelcomeFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File

// Click listener shared by several screens; [kind] selects the action run on [target].
class ToolClickHandler(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    /**
     * v is ignored; kind and target are fixed at construction, so one instance runs the same
     * branch on every click.
     */
    override fun onClick(v: View?) {
        // Any kind outside 0–13, negative values included, falls to the last branch, which expects
        // target to be a BottomSheetDialog.
        when (kind) {
            0 -> {
                val s = target as BrushService
                s.resetIconTints()
                s.canvasView?.apply {
                    tool = "PEN"
                    shape = "PEN"
                }
                // Tool, shape and this tint are applied on every pen click, including the one that
                // closes the panel; the colour is the "paintColor" that PaintColorListener writes,
                // defaulting to black.
                s.brushOptionsButton?.imageTintList = ColorStateList.valueOf(
                    PreferenceStore2.from(s).prefs?.getInt("paintColor", Color.BLACK) ?: Color.BLACK
                )
                // isShown is true only if the layout and all its ancestors are visible, so a
                // visible layout inside a hidden parent counts as closed and is opened below.
                if (s.paintBrushLayout?.isShown == true) {
                    s.paintBrushLayout?.visibility = View.GONE
                } else {
                    s.paintBrushLayout?.visibility = View.VISIBLE
                    // Opening the paint panel hides the shape and eraser panels, so only one tool
                    // panel is open at a time.
                    s.shapeLayout?.visibility = View.GONE
                    s.eraserLayout?.visibility = View.GONE
                    // Saved values are reread on each opening, falling back to 50f and 255 when
                    // nothing is saved or prefs is null; these are the keys PaintSizeListener and
                    // PaintOpacityListener write.
                    val paintSize =
                        PreferenceStore2.from(s).prefs?.getFloat("paintSize", 50f) ?: 50f
                    val paintOpacity =
                        PreferenceStore2.from(s).prefs?.getInt("paintOpacity", 255) ?: 255
                    s.canvasView?.setPaintStrokeWidth(paintSize)
                    s.canvasView?.setOpacity(paintOpacity)
                    s.canvasView?.setPaintStrokeColor(
                        PreferenceStore2.from(s).prefs?.getInt("paintColor", Color.BLACK)
                            ?: Color.BLACK
                    )
                    // The float size is truncated for the seek bar, e.g. a saved 50.7f shows as
                    // progress 50 while the canvas keeps 50.7f; setting progress from code fires
                    // onProgressChanged but not onStopTrackingTouch.
                    s.paintSizeSeekBar?.progress = paintSize.toInt()
                    s.paintOpacitySeekBar?.progress = paintOpacity
                }
            }

            1 -> {
                val s = target as FaceCamService
                // Without camera permission the click does nothing; with it, the negation of
                // frontCamera is passed to startCamera.
                if (s.hasCameraPermission()) {
                    if (s.frontCamera) s.startCamera(false) else s.startCamera(true)
                }
            }

            2 -> {
                val s = target as SettingsBinding
                // Sets isChecked directly instead of calling performClick, so a checked-change
                // listener on sortBySize fires but a click listener does not.
                s.sortBySize.isChecked = !s.sortBySize.isChecked
            }

            3 -> {
                val s = target as Dialog
                s.dismiss()
            }

            4 -> {
                val s = target as AllFoldersFragment
                val context = s.context
                // The disconnect dialog needs both a connected device and a live context; if the
                // fragment is detached while a device is connected, the click starts device
                // discovery instead.
                if (s.viewModel.connectedDevice != null && context != null) {
                    UiUtils.showDisconnectDialog(
                        context,
                        s.viewModel.connectedDevice?.friendlyName.toString(),
                        AllFoldersDisconnectHandler(s)
                    )
                } else {
                    s.startDeviceDiscovery(null, AllFoldersDeviceConnected(s))
                }
            }

            5 -> {
                val s = target as FilesPreviewFragment
                val viewModel = s.viewModel
                // currentFile and context are force-unwrapped. A click with no selected file, or
                // after detach, throws.
                val item = s.currentFile!!
                val viewType = s.viewType
                val onItemClick = FilesPreviewFileSelected(s)
                val bottomSheetDialog =
                    BottomSheetDialog(s.context!!, R.style.RoundedBottomSheetDialog)
                val queueBinding = QueueSheetBinding.inflate(s.layoutInflater)
                bottomSheetDialog.setOnShowListener(BottomSheetShowListener(bottomSheetDialog))
                bottomSheetDialog.setContentView(queueBinding.root)
                bottomSheetDialog.show()
                queueBinding.queueRv.layoutManager = LinearLayoutManager(s.requireContext())
                Log.d(
                    "QueueFilesAdapter",
                    "showQueueSheetDialog: " + viewModel.queueFiles.value!!.size
                )
                // The adapter reorders the view model's own list
                val files = viewModel.queueFiles.value as MutableList<File>
                // Besides the list, the adapter gets the currently selected file and the
                // fragment's viewType; a pick goes through FileSelectedHandler, built from the
                // sheet and the fragment's FilesPreviewFileSelected callback.
                val adapter = QueueAdapter(
                    files, item, viewType,
                    StartDragLambda,
                    FileSelectedHandler(bottomSheetDialog, onItemClick)
                )
                queueBinding.queueRv.adapter = adapter
                // itemTouchHelper is one shared instance; attaching it here moves it to this
                // sheet's list and detaches it from any list it served before.
                ItemTouchHelperHolder.itemTouchHelper.attachToRecyclerView(queueBinding.queueRv)
                // The empty layout is set once from the list as it stands now; the observer
                // registered below is added only after this check.
                if (viewModel.queueFiles.value!!.isEmpty()) {
                    queueBinding.emptyLayout.visibility = View.VISIBLE
                } else {
                    queueBinding.emptyLayout.visibility = View.GONE
                }
                (queueBinding.queueRv.adapter as QueueAdapter)
                    .registerAdapterDataObserver(
                        EmptyStateObserver(
                            queueBinding,
                        )
                    )
            }

            6 -> {
                val s = target as HomeBrowserFragment
                s.logEvent("browser_guide_click")
                val bundle = Bundle().apply {
                    // Kind 8 repeats this mapping. If the destination matches none of the three
                    // ids, the guide opens with an empty bundle; if no nav controller is found,
                    // nothing navigates.
                    when (UiUtils.findNavControllerOrNull(s)?.currentDestination?.id) {
                        R.id.homeMiraFragment -> {
                            putString("viewType", "Mira")
                        }

                        R.id.homePlayerFragment -> {
                            putString("viewType", "Player")
                        }

                        R.id.homeBrowserFragment -> {
                            putString("viewType", "Browser")
                        }
                    }
                }
                UiUtils.findNavControllerOrNull(s)?.navigate(
                    R.id.action_homeBrowserFragment_to_guideFragment,
                    bundle
                )
            }

            7 -> {
                val s = target as HomeFragment
                Log.d("HOME", "Called Fhome browser ")
                // This branch itself does not navigate; what follows the click is left to
                // InterstitialHelper and the HomeBrowserNavigator and NoOpAction it receives.
                InterstitialHelper.showAndLoadInterstitialWithLoading(
                    s.requireActivity(),
                    HomeBrowserNavigator(s),
                    NoOpAction
                )
            }

            8 -> {
                val s = target as HomeMiraFragment
                s.logEvent("home_guide_click")
                val bundle = Bundle().apply {
                    // Same destination-to-viewType mapping as kind 6, but the guide is reached
                    // through the homeMiraFragment action.
                    when (UiUtils.findNavControllerOrNull(s)?.currentDestination?.id) {
                        R.id.homeMiraFragment -> putString("viewType", "Mira")
                        R.id.homePlayerFragment -> putString("viewType", "Player")
                        R.id.homeBrowserFragment -> putString("viewType", "Browser")
                    }
                }
                UiUtils.findNavControllerOrNull(s)?.navigate(
                    R.id.action_homeMiraFragment_to_guideFragment,
                    bundle
                )
            }

            9 -> {
                val s = target as ImagePreviewFragment
                // isTimerRunning decides the toggle; pausing clears it, cancels any running timer
                // and shows the play icon.
                if (s.isTimerRunning) {
                    s.isTimerRunning = false
                    s.countDownTimer?.cancel()
                    s.binding.plaPauseMedia.setImageResource(R.drawable.ic_play)
                } else {
                    // Resuming starts a timer for the full displayDurationMs; this branch does not
                    // set isTimerRunning to true itself.
                    s.binding.plaPauseMedia.setImageResource(R.drawable.ic_pause)
                    s.startTimer(s.displayDurationMs)
                }
            }

            10 -> {
                val s = target as WelcomeFragment
                s.logEvent("step1_card_phone")
                s.navigateToPhoneOption("PHONE")
            }

            11 -> {
                val s = target as AdvancedFragment
                s.logEvent("browser_advance_local_host")
                // performClick toggles the checkbox and runs its click listener as a real tap
                // would, unlike kind 2, which only flips isChecked; kinds 12 and 13 work the same
                // way.
                s.binding.localhostOnlyCheckBox.performClick()
            }

            12 -> {
                val s = target as ImageFragment
                s.logEvent("browser_image_gray_scale_click")
                s.binding.grayscaleCheckBox.performClick()
            }

            13 -> {
                val s = target as SecurityFragment
                s.logEvent("browser_security_new_pin")
                s.binding.newPinOnAppStartCheckBox.performClick()
            }

            else -> (target as BottomSheetDialog).dismiss()
        }
    }
}
