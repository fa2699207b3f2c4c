package app.ui.settings

import app.ui.UiUtils
import com.google.android.material.checkbox.MaterialCheckBox

/**
 * Stores the enable-PIN checkbox state, then enables the dependent PIN sections
 * to match it. The set-PIN section follows [isPinDisabled] instead.
 */
internal suspend fun SecurityFragment.updatePinToggle(checkBox: MaterialCheckBox) {
    val enabled = checkBox.isChecked
    // The choice is stored before the sections are updated. The checked state then drives every
    // dependent section except set-PIN.
    settings.setEnablePin(enabled)

    UiUtils.setEnabledRecursive(binding.hidePinOnStartLayout, checkBox.isChecked)
    UiUtils.setEnabledRecursive(binding.newPinOnAppStartLayout, checkBox.isChecked)
    UiUtils.setEnabledRecursive(binding.autoChangePinLayout, checkBox.isChecked)

    // The set-PIN section is enabled from isPinDisabled(), not the checkbox, unlike its
    // neighbours.
    val pinDisabled = isPinDisabled()
    UiUtils.setEnabledRecursive(binding.setPinLayout, pinDisabled)

    UiUtils.setEnabledRecursive(binding.blockAddressLayout, checkBox.isChecked)
}
