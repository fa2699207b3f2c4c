/*
 * Saves the auto start/stop checkbox state into the settings resolved from the interface fragment.
 */
package app.ui.settings

class InterfaceAutoStartToggle(private val fragment: InterfaceFragment) {

    suspend fun save() {
        val isAutoStartStop = fragment.binding.autoStartStopCheckBox.isChecked
        InterfaceFragment.resolveSettings(fragment).setAutoStartStop(isAutoStartStop)
    }
}
