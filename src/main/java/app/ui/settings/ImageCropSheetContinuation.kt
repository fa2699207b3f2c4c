/*
 * Shows a bottom sheet for editing the four image crop edges. The sheet appears at once, and a
 * coroutine then clears the fragment's crop switch, reads each stored edge, fills the fields, and
 * attaches the validation watcher and the button handlers. The watcher decides whether OK is
 * enabled. DismissAndLaunchClickListener gets the initial values so it can save only changed
 * edges.
 */
package app.ui.settings

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.lifecycleScope
import databinding.CropDialogBinding
import telrivik.screenmirroring.miracast.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun ImageFragment.cropImageSheet() {
    val dialog =BottomSheetDialog(requireContext(), R.style.RoundedBottomSheetDialog)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    val binding = CropDialogBinding.inflate(layoutInflater, null, false)
    dialog.setContentView(binding.root)

    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    dialog.show()
    lifecycleScope.launch {
        // The switch is cleared while the sheet is open, and only the OK listener sets it again.
        // Cancelling therefore leaves it off, even though the stored crop setting is not changed.
        this@cropImageSheet.binding.imageCropSwitch.isChecked = false
        // first() reads the current stored value once, so later settings changes do not refresh
        // the fields.
        val topIni = settings.imageCropTopFlow.first()
        val bottomIni = settings.imageCropBottomFlow.first()
        val leftIni = settings.imageCropLeftFlow.first()
        val rightIni = settings.imageCropRightFlow.first()
        // The fields are filled before the watcher is attached, so these setText calls do not run
        // validation. OK keeps its layout state until the user edits a field.
        binding.dialogCropTopEt.setText(topIni.toString())
        binding.dialogCropBottomEt.setText(bottomIni.toString())
        binding.dialogCropLeftEt.setText(leftIni.toString())
        binding.dialogCropRightEt.setText(rightIni.toString())

        val cropTextWatcher =
            AdvancedFragment.EditableTextWatcher {
                val okButton = binding.dialogCropOk
                val topEditText = binding.dialogCropTopEt
                val bottomEditText = binding.dialogCropBottomEt
                val leftEditText = binding.dialogCropLeftEt
                val rightEditText = binding.dialogCropRightEt
                val infoTextView = binding.dialogCropErrorTv
                // Blank or non-numeric input counts as invalid (-1)
                val top =
                    if (topEditText.text.isNullOrBlank()) -1 else topEditText.text?.toString()
                        ?.toIntOrNull()
                        ?: -1
                val bottom =
                    if (bottomEditText.text.isNullOrBlank()) -1 else bottomEditText.text?.toString()
                        ?.toIntOrNull()
                        ?: -1
                val left =
                    if (leftEditText.text.isNullOrBlank()) -1 else leftEditText.text?.toString()
                        ?.toIntOrNull()
                        ?: -1
                val right =
                    if (rightEditText.text.isNullOrBlank()) -1 else rightEditText.text?.toString()
                        ?.toIntOrNull()
                        ?: -1
                // Zero is valid for every edge, and any -1 disables OK. Example: top 5 with bottom
                // blank gives bottom -1, so OK is disabled and the error text is shown.
                if (top >= 0 && bottom >= 0 && left >= 0 && right >= 0) {
                    okButton.isEnabled = true
                    infoTextView.text = getString(R.string.crop_will_be_ignored)
                } else {
                    okButton.isEnabled = false
                    infoTextView.text = getString(R.string.enter_valid_crop_values)
                }
            }

        // All four fields share one watcher because it re-reads every field on each change.
        binding.dialogCropTopEt.addTextChangedListener(cropTextWatcher)
        binding.dialogCropBottomEt.addTextChangedListener(cropTextWatcher)
        binding.dialogCropLeftEt.addTextChangedListener(cropTextWatcher)
        binding.dialogCropRightEt.addTextChangedListener(cropTextWatcher)

        binding.dialogCropOk.setOnClickListener(
            DismissAndLaunchClickListener(
                dialog,
                this@cropImageSheet,
                binding,
                topIni,
                bottomIni,
                leftIni,
                rightIni
            )
        )

        // Cancel only dismisses the sheet and writes no setting.
        binding.dialogCropCancel.setOnClickListener { dialog.dismiss() }
    }
}
