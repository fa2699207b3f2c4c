/*
 * Builds and shows a bottom sheet for editing the maximum frames per second, reusing the
 * server-port dialog layout. show() suspends to read the first value of the settings flow, and it
 * does so after the sheet is already displayed. The input is pre-filled with that value and
 * limited to two characters. FrameLimitInputValidator checks each edit and toggles the OK button,
 * while OK and cancel clicks go to separate listener objects.
 */
package app.ui.settings

import android.text.Editable
import android.text.InputFilter
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import databinding.ServerPortDialogBinding
import app.ui.UiUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.listeners2.ToggleClickListener
import kotlinx.coroutines.flow.first

/**
 * Shows the max-FPS bottom sheet: fills the input with the current limit,
 * accepts a value from 1 to 60 and wires the OK and cancel buttons.
 */

internal object FrameLimitSheetContinuation {
    suspend fun show(fragment: ImageFragment) {
        val dialog = BottomSheetDialog(
            fragment.requireContext(),
            telrivik.screenmirroring.miracast.R.style.RoundedBottomSheetDialog
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        if (window != null) {
            UiUtils.setBackgroundColor(0, window)
        }
        val binding = ServerPortDialogBinding.inflate(fragment.getLayoutInflater())
        dialog.setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        // Suspends until the flow emits, so the sheet is briefly visible with the input unset.
        val maxFps = fragment.settings.maxFPSFlow.first().toInt()

        binding.title.text = fragment.getString(
            telrivik.screenmirroring.miracast.R.string.frames_per_second
        )
        binding.description.text = fragment.getString(
            telrivik.screenmirroring.miracast.R.string.set_maximum_frames_per_second
        )
        binding.range.text = fragment.getString(telrivik.screenmirroring.miracast.R.string.value_range_1_60)
        val editText = binding.input
        // The text is set before the watcher is added, so the validator does not run on this
        // initial value.
        editText.setText(maxFps.toString())
        AdvancedFragment.EditableTextWatcher(FrameLimitInputValidator(binding)).let { watcher ->
            editText.addTextChangedListener(watcher)
            editText.filters = arrayOf(InputFilter.LengthFilter(2))
            editText.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        }
        binding.okButton.setOnClickListener(IntEditConfirmClickListener(dialog, binding, maxFps, fragment))
        binding.cancelButton.setOnClickListener(ToggleClickListener(dialog, 15))
    }

    /**
     * Text-changed listener: enables OK only when the input is a number from 1 to 60.
     */
    class FrameLimitInputValidator(private val binding: ServerPortDialogBinding) : Function1<Editable, Unit> {
        override fun invoke(text: Editable) {
            val string = text.toString()
            // Lengths outside 1..2 and non-numeric text map to -1. For example, "" gives -1
            // (disabled), "07" gives 7 (enabled) and "61" gives 61 (disabled).
            val num = if (string.length !in 1..2) {
                -1
            } else {
                string.toIntOrNull() ?: -1
            }
            if (num !in 1..60) {
                binding.okButton.isEnabled = false
            } else {
                binding.okButton.isEnabled = true
            }
        }
    }
}
