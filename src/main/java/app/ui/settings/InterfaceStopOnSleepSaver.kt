/*
 * Saves the stop-on-sleep check box state through the fragment's settings.
 */
package app.ui.settings

suspend fun InterfaceStopOnSleepSaver(fragment: InterfaceFragment) {
    InterfaceFragment.resolveSettings(fragment).setStopOnSleep(fragment.binding.stopOnSleepCheckBox.isChecked)

}
