/*
 * A function object that navigates up from the settings fragment and ignores its Boolean argument.
 */
package app.ui.settings

import app.ui.UiUtils
import telrivik.screenmirroring.miracast.presentation.ui.fragments.setting.SettingsFragment

class SettingsNotifyHandler(private val fragment: SettingsFragment) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        // If no navigation controller is found, nothing happens.
        UiUtils.findNavControllerOrNull(fragment)?.navigateUp()
    }
}
