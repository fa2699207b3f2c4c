/*
 * Saves the start-on-boot checkbox state into the settings resolved from the interface fragment.
 */
package app.ui.settings

class InterfaceStartOnBootToggle(private val fragment: InterfaceFragment) {

    suspend fun save() {
        val isStartOnBoot = fragment.binding.startOnBootCheckBox.isChecked
        InterfaceFragment.resolveSettings(fragment).setStartOnBoot(isStartOnBoot)
    }
}
