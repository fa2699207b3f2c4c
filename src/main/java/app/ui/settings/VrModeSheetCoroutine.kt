/*
 * Saves VR mode 1 or 2 in the image fragment's settings, depending on which of the dialog's two
 * radio buttons is checked, and saves nothing otherwise. It then syncs the fragment's VR checkbox.
 */
package app.ui.settings

import app.ui.binding.DialogVrBinding

class VrModeSheetCoroutine(
    private val binding: DialogVrBinding,
    private val fragment: ImageFragment
) {
    suspend fun invoke() {
        when (binding.dialogVrRg.checkedRadioButtonId) {
            binding.dialogVrRb0.id -> {
                fragment.settings.setVrMode(1)
            }
            binding.dialogVrRb1.id -> {
                fragment.settings.setVrMode(2)
            }
        }
        fragment.binding.vrModeCheckBox.isChecked = fragment.isImageFeatureEnabled()
    }
}
