package app.ui.settings

import app.adapters.FragmentActionClickListener
import app.ui.UiUtils
import app.ui.listeners2.ActionClickListener
import kotlinx.coroutines.flow.first

/**
 * Loads the stored enable-PIN state into its checkbox, enables the dependent
 * PIN sections to match and wires the checkbox and its row for clicks.
 */
internal suspend fun SecurityFragment.initViews() {
    val cbEnablePin = binding.enablePinCheckBox
    val enablePin = settings.enablePinFlow.first()
    // The checkbox is set from the stored value first, because the section updates below read
    // isChecked rather than enablePin.
    cbEnablePin.isChecked = enablePin
    UiUtils.setEnabledRecursive(binding.hidePinOnStartLayout, cbEnablePin.isChecked)
    UiUtils.setEnabledRecursive(binding.newPinOnAppStartLayout, cbEnablePin.isChecked)
    UiUtils.setEnabledRecursive(binding.autoChangePinLayout, cbEnablePin.isChecked)
    val pinDisabled = isPinDisabled()
    UiUtils.setEnabledRecursive(binding.setPinLayout, pinDisabled)
    UiUtils.setEnabledRecursive(binding.blockAddressLayout, cbEnablePin.isChecked)
    // Listeners are attached only after the initial state is applied. The action button and the
    // checkbox both act on the same checkbox.
    cbEnablePin.setOnClickListener(FragmentActionClickListener(this, cbEnablePin, 4))
    binding.enablePinLayout.setOnClickListener(ActionClickListener(cbEnablePin, 15))
}
