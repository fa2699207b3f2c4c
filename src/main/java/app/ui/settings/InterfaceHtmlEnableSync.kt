package app.ui.settings

import kotlinx.coroutines.flow.first

class InterfaceHtmlEnableSync(private val fragment: InterfaceFragment) {
    suspend fun sync() {
        // Reads the setting once, so later changes don't move the switch.
        fragment.binding.htmlEnable.isChecked = fragment.mjpegSettings.value.htmlEnableButtonsFlow.first()
    }
}
