package app.ui.settings

/**
 * Writes `cbKeepAwake.isChecked` into the app settings' keep-awake flag.
 */
internal suspend fun InterfaceFragment.updateKeepAwake() {
    // The checkbox state is read at call time, with nothing cached.
    appSettings.setKeepAwake(binding.keepAwakeCheckBox.isChecked())
}
