/*
 * Saves the given port through the advanced fragment's settings.
 */
package app.ui.settings

class ServerPortSetter(private val fragment: AdvancedFragment, private val port: Int) {
    suspend fun set() {
        fragment.settings.setServerPort(port)
    }
}
