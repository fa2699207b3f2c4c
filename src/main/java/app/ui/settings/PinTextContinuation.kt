package app.ui.settings

/**
 * Replaces the PIN field's whole text with the given string.
 */
private suspend fun SecurityFragment.pinTextContinuation(it: String) {
    binding.pinText.setText(it)

}
