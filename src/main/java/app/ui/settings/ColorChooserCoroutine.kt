/*
 * Shows a background color picker seeded with the stored value and saves a different pick through
 * htmlBackColorContinuation. invoke suspends only to read htmlBackColorFlow once, then the dialog
 * runs on its own callbacks.
 */
package app.ui.settings

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import telrivik.screenmirroring.miracast.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.ColorPalette
import com.afollestad.materialdialogs.color.colorChooser
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ColorChooserCoroutine(val fragment: InterfaceFragment) {

    suspend operator fun invoke() {
        val initialSelection = fragment.settings.htmlBackColorFlow.first()

        val dialog = MaterialDialog(fragment.requireContext())
        // Binding the dialog to the view lifecycle lets the library dismiss it when the fragment's
        // view is destroyed.
        dialog.lifecycleOwner(fragment.viewLifecycleOwner)
        dialog.title(R.string.select_background_color)
        // Library palette with black appended
        val colors = ColorPalette.Primary + Color.parseColor("#000000")
        // Stores the picked color only when it differs from the current one
        val listener =
            { _: MaterialDialog, index: Int ->
                if (initialSelection != index) {
                    // A new launch is needed because the listener is not a suspending function,
                    // and it ends with the view.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.htmlBackColorContinuation(index)
                    }
                }
                Unit
            }
        // With waitForPositiveButton set, the listener runs only after OK, so Cancel leaves the
        // setting unchanged.
        dialog.colorChooser(
            colors,
            initialSelection = initialSelection,
            waitForPositiveButton = true,
            allowCustomArgb = true,
            showAlphaSelector = false,
            changeActionButtonsColor = false,
            selection = listener
        )
        dialog.positiveButton(android.R.string.ok)
        dialog.negativeButton(android.R.string.cancel)

        dialog.show()
    }
}
