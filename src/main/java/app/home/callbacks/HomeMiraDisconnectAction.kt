/*
 * Handles the Miracast home disconnect action by opening Wi-Fi settings through UiUtils, using the
 * fragment's activity.
 */
package app.home.callbacks

import app.ui.UiUtils
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeMiraFragment

class HomeMiraDisconnectAction(
    private val fragment: HomeMiraFragment,
) : () -> Unit {

    override fun invoke() {
        UiUtils.openWifiSettings(fragment.requireActivity())
    }
}
