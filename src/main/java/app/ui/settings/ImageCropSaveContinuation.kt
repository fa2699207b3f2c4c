/*
 * Applies the crop dialog's values when OK is tapped. It dismisses the dialog, saves only the
 * edges that changed, and turns cropping on whenever any edge is nonzero.
 */
package app.ui.settings

import android.view.View
import androidx.lifecycle.lifecycleScope
import databinding.CropDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch

class DismissAndLaunchClickListener(private val dialog: BottomSheetDialog, private val fragment: ImageFragment, private val binding: CropDialogBinding, private val topIni: Int, private val bottomIni: Int, private val leftIni: Int, private val rightIni: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.lifecycleScope.launch {
            dialog.dismiss()
            // A blank or non-numeric field falls back to the value the dialog opened with, so that
            // edge is neither saved nor treated as changed.
            val newCropTop = binding.dialogCropTopEt.text.toString().toIntOrNull() ?: topIni
            val newCropBottom = binding.dialogCropBottomEt.text.toString().toIntOrNull() ?: bottomIni
            val newCropLeft = binding.dialogCropLeftEt.text.toString().toIntOrNull() ?: leftIni
            val newCropRight = binding.dialogCropRightEt.text.toString().toIntOrNull() ?: rightIni
            if (newCropTop != topIni) fragment.settings.setImageCropTop(newCropTop)
            if (newCropBottom != bottomIni) fragment.settings.setImageCropBottom(newCropBottom)
            if (newCropLeft != leftIni) fragment.settings.setImageCropLeft(newCropLeft)
            if (newCropRight != rightIni) fragment.settings.setImageCropRight(newCropRight)
            // Example: edges 0, 0, 10, 0 sum to 10, so the switch and the stored setting both
            // become true. If all edges are zero, cropping is turned off.
            val enableCrop = newCropTop + newCropBottom + newCropLeft + newCropRight != 0
            fragment.binding.imageCropSwitch.isChecked = enableCrop
            fragment.settings.setImageCrop(enableCrop)
        }
    }
}
