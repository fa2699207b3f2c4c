/*
 * Stores the block-address checkbox's current state in settings.
 */
package app.ui.settings

internal suspend fun SecurityFragment.setBlockAddressDatastore() {
    settings.setBlockAddress(binding.blockAddressCheckBox.isChecked)
}
