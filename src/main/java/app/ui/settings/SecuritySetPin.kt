/*
 * Stores the PIN string given at construction through the security fragment's settings.
 */
package app.ui.settings

class SecuritySetPin(private val fragment: SecurityFragment, private val value: String) {

    suspend fun save() {
        val mjpegSettings = fragment.settings
        mjpegSettings.setPin(value)
    }
}
