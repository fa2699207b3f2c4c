/*
 * Sets the block-address checkbox from the first value of blockAddressFlow.
 */
package app.ui.settings

import kotlinx.coroutines.flow.first

internal suspend fun SecurityFragment.blockAddressContinuation() {
    binding.blockAddressCheckBox.isChecked = settings.blockAddressFlow.first()

}
