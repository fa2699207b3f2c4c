/*
 * Shows a bottom sheet for editing the HTTP server port. It builds and displays the dialog, then
 * reads the stored port from the settings flow and fills in the input. A validator on the input
 * enables OK only for four- or five-digit text that parses to 1026 through 65535. The OK and
 * Cancel buttons each get their own click listener, which receives the dialog.
 */
package app.ui.settings

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import databinding.ServerPortDialogBinding
import telrivik.screenmirroring.miracast.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.first

class AdvancedServerPortSheet(private val fragment: AdvancedFragment) {
    /**
     * Suspends at the first() call until the port flow emits, so the sheet is already visible
     * before its texts and input are filled in.
     */
    suspend fun show() {
        val ctx = fragment.requireContext()
        val dialog = BottomSheetDialog(ctx, R.style.RoundedBottomSheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.let { w -> w.statusBarColor = Color.TRANSPARENT }
        val dialogBinding = ServerPortDialogBinding.inflate(fragment.layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        val currentValue = fragment.settings.serverPortFlow.first()
        dialogBinding.title.text = fragment.getString(R.string.http_server_port)
        dialogBinding.description.text = fragment.getString(R.string.set_server_port_for_incoming_connectios)
        dialogBinding.defaultValue.visibility = View.VISIBLE
        dialogBinding.defaultValue.text = dialogBinding.defaultValue.context.getString(R.string.default_8080)
        dialogBinding.range.text = fragment.getString(R.string.value_range_1026_65536)
        dialogBinding.input.setText(currentValue.toString())
        // The watcher is added after setText, so it first runs on the user's first edit, not on
        // the prefilled value.
        dialogBinding.input.addTextChangedListener(AdvancedFragment.EditableTextWatcher(PortInputValidator(dialogBinding)))
        dialogBinding.input.filters = arrayOf(InputFilter.LengthFilter(5))
        dialogBinding.input.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        dialogBinding.okButton.setOnClickListener(IntInputClickListener(dialog, dialogBinding, currentValue, fragment, 0))
        dialogBinding.cancelButton.setOnClickListener(DismissClickListener(dialog, 0))
    }

    private class PortInputValidator(private val dialogBinding: ServerPortDialogBinding) : (Editable) -> Unit {
        override fun invoke(s: Editable) {
            val length = s.length
            // The length is checked first. "1025" passes the length test but fails the range,
            // "8080" passes both, and non-numeric text becomes -1 and fails.
            val isValid = if (length in 4..<6) {
                val port = s.toString().toIntOrNull() ?: -1
                port in 1026..<65536
            } else {
                false
            }
            dialogBinding.okButton.isEnabled = isValid
        }
    }
}
