/*
 * Dismisses the shared buffering dialog in UiUtils, or does nothing when none is set.
 */
package app.home.callbacks

import app.ui.UiUtils

suspend fun DismissDialogCoroutine() {
    UiUtils.bufferingDialog?.dismiss()
}
