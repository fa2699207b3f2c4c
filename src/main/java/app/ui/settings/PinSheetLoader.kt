/*
 * Shows a bottom-sheet dialog for editing the PIN. It inflates and binds the dialog layout, fills
 * the field with the stored PIN, and enables OK only for input of four to six digits. Saving is
 * handed to SaveTextClickListener, and Cancel just dismisses the sheet. The function suspends
 * while it waits for the first stored PIN value.
 */
package app.ui.settings

import android.graphics.Color
import android.text.InputFilter
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.PinDialogBinding
import telrivik.screenmirroring.miracast.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.first
import app.ui.UiUtils

suspend fun PinSheetLoader(fragment: SecurityFragment) {
    var dialog = BottomSheetDialog(fragment.requireContext(), R.style.RoundedBottomSheetDialog)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    val window = dialog.window
    // The dialog may have no window yet; in that case the background and layout steps are skipped.
    if (window != null) {
        UiUtils.setBackgroundColor(Color.TRANSPARENT, window)
    }
    val view = fragment.layoutInflater.inflate(R.layout.dialog_pin_layout, null, false)
    // Binds the dialog's views; the error names the first one that is missing
    var id = R.id.dialog_pin_cancel
    run bind@{
        val cancelButton = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
        id = R.id.dialog_pin_et
        val pinEditText = ViewBindings.findChildViewById<EditText>(view, id) ?: return@bind
        id = R.id.dialog_pin_ok
        val okButton = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
        id = R.id.dialog_pin_subtitle
        ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
        id = R.id.dialog_pin_title
        ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
        id = R.id.imageView12
        ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
        val binding = PinDialogBinding(view as ConstraintLayout, cancelButton, pinEditText, okButton)
        dialog.setContentView(binding.root)
        // The sheet spans the full width and is only as tall as its content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The dialog is shown before the PIN is read, so the field is filled in once first()
        // returns.
        dialog.show()
        // Suspends until pinFlow emits its first value and then stops collecting.
        val fragmentPin = fragment.settings.pinFlow.first()
        binding.pinEditText.setText(fragmentPin)
        // For example, 1234 or 012345 enables OK, while 123 disables it; with at most six
        // characters, any number that parses falls within 0..999999.
        binding.pinEditText.addTextChangedListener(SecurityFragment.TextChangedWatcher { text ->
            binding.okButton.isEnabled = text.length in 4 ..6 && text.toString().toInt() in 0..999999
        })
        // Typing is limited to six characters; the filter is installed after setText, so it does
        // not trim the text already placed in the field.
        binding.pinEditText.filters = arrayOf(InputFilter.LengthFilter(6))
        // Stops the keyboard from opening its full-screen extract editor, for example in
        // landscape.
        binding.pinEditText.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // The listener gets the dialog, the views, the PIN as loaded and the fragment, so it can
        // compare, save and dismiss.
        binding.okButton.setOnClickListener(SaveTextClickListener(dialog, binding, fragmentPin, fragment))
        binding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        // Returns from PinSheetLoader itself, so the exception below runs only when a view is
        // missing.
        return
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
}
