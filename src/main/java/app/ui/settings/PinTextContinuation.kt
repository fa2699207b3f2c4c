/*
 * Writes the given string into the PIN text field.
 */
package app.ui.settings

internal suspend fun SecurityFragment.pinTextContinuation(it: String) {
    binding.setPinValue.setText(it)

}
