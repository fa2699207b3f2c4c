package app.ui.settings

/**
 * Stores the current switch state as the block-address setting.
 */
private suspend fun SecurityFragment.setBlockAddressDatastore() {
    getSettings().setBlockAddress(binding.blockAddressSwitch.isChecked)
}
