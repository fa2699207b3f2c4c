/*
 * Opens a rounded bottom sheet for editing the JPEG compression quality. The sheet is styled,
 * sized to full width and shown first. The stored quality is then read and placed in the input. A
 * text watcher enables OK only for whole numbers from 10 to 100. The OK and Cancel click listeners
 * are attached last.
 */
package app.ui.settings

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import databinding.ServerPortDialogBinding
import telrivik.screenmirroring.miracast.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.first

suspend fun ImageFragment.showJpegQualitySheet() {
    val dialog = BottomSheetDialog(requireContext(), R.style.RoundedBottomSheetDialog)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.window?.let { window ->
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    val binding = ServerPortDialogBinding.inflate(layoutInflater)

    dialog.setContentView(binding.root)
    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    dialog.show()

    // The sheet is already visible while this waits for the first stored quality.
    val currentQuality = settings.jpegQualityFlow.first()


    binding.title.text = getString(R.string.jpeg_compression_quality)
    binding.description.text = getString(R.string.set_jpeg_compression_quality)
    binding.range.text = getString(R.string.value_range_10_100)

    val editText = binding.input
    editText.setText(currentQuality.toString())

    // For example, "5" fails the length check, while "101" and "abc" (read as -1) fail the range
    // check; "75" enables OK. The watcher is added after setText, so the initial value does not
    // run it.
    editText.addTextChangedListener(AdvancedFragment.EditableTextWatcher { text ->
        val isValid = text.length in 2..3 && (text.toString().toIntOrNull() ?: -1) in 10..100
        binding.okButton.isEnabled = isValid
    })

    editText.filters = arrayOf(InputFilter.LengthFilter(3))
    editText.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI

    binding.okButton.setOnClickListener(IntInputClickListener(dialog, binding, currentQuality, this, 1))
    binding.cancelButton.setOnClickListener(DismissClickListener(dialog, 1))
}
