/*
 * Handles a tap on the VR mode option. If the image feature is already enabled, VR mode is reset
 * to 0. Otherwise a bottom-sheet dialog is built from dialog_vr_layout, binding each child view by
 * hand and throwing if one is absent. The checkbox stays cleared while the dialog is open and is
 * checked only on OK. OK then saves mode 1 or 2, chosen by the selected radio button, in the view
 * lifecycle scope.
 */
package app.ui.settings

import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.ui.binding.DialogVrBinding
import app.ui.UiUtils
import telrivik.screenmirroring.miracast.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.radiobutton.MaterialRadioButton
import kotlinx.coroutines.launch

internal suspend fun ImageFragment.vrModeClickContinuation() {
    // An enabled feature means this tap turns VR mode off. It is stored as 0 and no dialog is
    // shown.
    if (isImageFeatureEnabled()) {
        settings.setVrMode(0)
    } else {
        logEvent("browser_image_vr_mode_click")

        val dialog = BottomSheetDialog(requireContext(), R.style.RoundedBottomSheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.let { UiUtils.setBackgroundColor(0, it) }
        // Inflated with no parent, so the dialog holds the view only once it is set as content.
        val view = layoutInflater.inflate(R.layout.dialog_vr_layout, null, false)
        // Each required child view is looked up in turn; the first missing one is reported by its resource name
        var missingId = R.id.dialog_vr_cancel
        val dialogVrCancel = ViewBindings.findChildViewById<TextView>(view, R.id.dialog_vr_cancel)
        if (dialogVrCancel != null) {
            missingId = R.id.dialog_vr_ok
            val dialogVrOk = ViewBindings.findChildViewById<TextView>(view, R.id.dialog_vr_ok)
            if (dialogVrOk != null) {
                missingId = R.id.dialog_vr_rb0
                val dialogVrRb0 = ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.dialog_vr_rb0)
                if (dialogVrRb0 != null) {
                    missingId = R.id.dialog_vr_rb1
                    val dialogVrRb1 = ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.dialog_vr_rb1)
                    if (dialogVrRb1 != null) {
                        missingId = R.id.dialog_vr_rg
                        val dialogVrRg = ViewBindings.findChildViewById<RadioGroup>(view, R.id.dialog_vr_rg)
                        if (dialogVrRg != null) {
                            missingId = R.id.dialog_vr_title
                            val dialogVrTitle = ViewBindings.findChildViewById<TextView>(view, R.id.dialog_vr_title)
                            if (dialogVrTitle != null) {
                                missingId = R.id.imageView12
                                // imageView12 must be present, but it is not passed to
                                // DialogVrBinding.
                                if (ViewBindings.findChildViewById<ImageView>(view, R.id.imageView12) != null) {
                                    // The cast requires the inflated root to be a
                                    // ConstraintLayout; any other root throws ClassCastException.
                                    val bindingLayout = DialogVrBinding(
                                        view as ConstraintLayout, dialogVrCancel, dialogVrOk, dialogVrRb0,
                                        dialogVrRb1, dialogVrRg, dialogVrTitle
                                    )
                                    dialog.setContentView(bindingLayout.root)
                                    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                    dialog.show()
                                    // Cleared up front so the checkbox stays unchecked if the user
                                    // cancels or dismisses the sheet.
                                    binding.vrModeCheckBox.isChecked = false
                                    bindingLayout.dialogVrOk.setOnClickListener {
                                        dialog.dismiss()
                                        binding.vrModeCheckBox.isChecked = true
                                        // setVrMode suspends, so it runs in a coroutine tied to
                                        // the fragment's view lifecycle, not in the click listener
                                        // itself.
                                        viewLifecycleOwner.lifecycleScope.launch {
                                            // If neither radio button is checked, no case matches
                                            // and no VR mode is saved, though the checkbox is
                                            // already shown as checked.
                                            when {
                                                bindingLayout.dialogVrRb0.isChecked -> settings.setVrMode(1)
                                                bindingLayout.dialogVrRb1.isChecked -> settings.setVrMode(2)
                                            }
                                        }
                                    }
                                    bindingLayout.dialogVrCancel.setOnClickListener {
                                        dialog.dismiss()
                                    }
                                    // Returning here skips the throw; the throw is reached only
                                    // when some lookup returned null.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Since missingId is updated before each lookup, a null from dialog_vr_rg, for example,
        // names dialog_vr_rg here; the dialog is never shown.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
