/*
 * Saves the slow-connections checkbox state through the interface fragment's settings property.
 */
package app.ui.settings

class InterfaceSlowConnectionsToggle(private val fragment: InterfaceFragment) {

    suspend fun save() {
        val isClose = fragment.binding.notifySlowConnectionsCheckBox.isChecked
        fragment.settings.setNotifySlowConnections(isClose)
    }
}
