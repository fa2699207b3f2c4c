package app.adapters

import app.ui.binding.DialogVrBinding
import app.ui.settings.ImageFragment

/**
 * The VR-mode sheet's confirm: stores the mode of the checked radio button (none checked stores
 * nothing). VrModeClickContinuation runs the same body inline.
 */
suspend fun sheetConfirmTask(binding: DialogVrBinding, fragment: ImageFragment) {
    when {
        binding.dialogVrRb0.isChecked -> fragment.settings.setVrMode(1)
        binding.dialogVrRb1.isChecked -> fragment.settings.setVrMode(2)
    }
}
