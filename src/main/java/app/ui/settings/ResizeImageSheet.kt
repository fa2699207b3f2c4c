/*
 * Builds and shows a bottom-sheet dialog for entering an image resize factor in percent. The
 * layout is inflated by hand, checked for the views it needs and wrapped in a ResizeDialogBinding.
 * Once the sheet is visible, the current factor is read from the resolved settings. It fills the
 * text field and the size preview, and it is used again whenever the typed value is invalid. A
 * text watcher recalculates the preview from the fragment's screen size on each edit and enables
 * OK only for valid input.
 */
package app.ui.settings

import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.UiUtils
import app.ui.binding.ResizeDialogBinding
import app.ui.listeners2.ViewClickListener
import telrivik.screenmirroring.miracast.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.first

class ResizeImageSheet(
    private val fragment: ImageFragment,
) {
    suspend fun show() {
        val dialog = BottomSheetDialog(fragment.requireContext(), R.style.RoundedBottomSheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Passes a fully transparent color for the dialog window's background.
        dialog.window?.let { UiUtils.setBackgroundColor(0x00000000, it) }
        val inflater = fragment.layoutInflater
        // Inflated with no parent; the dialog's setLayout call below sizes it.
        val bindingView = inflater.inflate(R.layout.dialog_settings_resize, null, false)

        // Fails the same way generated view binding code does when a view is missing
        fun <T : View> requireView(id: Int): T =
            bindingView.findViewById<T>(id) ?: throw NullPointerException(
                "Missing required view with ID: " + bindingView.resources.getResourceName(id)
            )

        val resizeCancel = requireView<TextView>(R.id.dialog_resize_cancel)
        val resizeEt = requireView<EditText>(R.id.dialog_resize_et)
        val resizeOk = requireView<TextView>(R.id.dialog_resize_ok)
        val resizeTv = requireView<TextView>(R.id.dialog_settings_resize_tv)
        // These views are only checked for presence, and no reference is kept.
        requireView<View>(R.id.imageView12)
        requireView<View>(R.id.textView12)
        requireView<View>(R.id.textView6)
        requireView<View>(R.id.textView7)
        requireView<View>(R.id.tv_dialog_settings_resize_content)
        requireView<View>(R.id.view3)
        // The cast throws if the inflated root is not a ConstraintLayout.
        val layout = bindingView as ConstraintLayout
        val binding = ResizeDialogBinding(
            rootView = layout,
            dialogResizeCancel = resizeCancel,
            dialogResizeEt = resizeEt,
            dialogResizeOk = resizeOk,
            dialogSettingsResizeTv = resizeTv,
        )
        dialog.setContentView(layout)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Shown before the suspending settings read, so the field and preview are filled only
        // after that read returns.
        dialog.show()

        val cur = ImageFragment.resolveSettings(fragment).resizeFactorFlow.first()
        val pattern = fragment.getString(R.string.pref_resize_dialog_result)
        binding.dialogSettingsResizeTv.apply {
            // Only a factor of 10..150 percent can be confirmed; the preview falls back to the current one
            binding.dialogResizeEt.addTextChangedListener(AdvancedFragment.EditableTextWatcher { s ->
                val enabled = (s.length in 2..3) && (s.toString().toIntOrNull() ?: -1).let { it in 10..150 }
                binding.dialogResizeOk.isEnabled = enabled
                // The percent is divided by 100f, so 150 becomes 1.5 and the preview can be larger
                // than the screen.
                val factor = (if (enabled) {
                    s.toString().toInt()
                } else {
                    cur
                }) / 100f
                // If reading the screen size or formatting throws, the previous preview text
                // stays.
                try {
                    val size = fragment.screenSize
                    text = String.format(
                        pattern,
                        (size.width() * factor).toInt(),
                        (size.height() * factor).toInt()
                    )
                } catch (e: Exception) {
                }
            })
            binding.dialogResizeEt.apply {
                // Runs after the watcher is attached, so it also fires the watcher. If cur is
                // outside 10..150, OK starts disabled.
                setText(cur.toString())
                try {
                    setSelection(cur.toString().length)
                } catch (_: Throwable) {
                }
                // The three-character limit applies only to edits made after the initial text is
                // set.
                filters = arrayOf(InputFilter.LengthFilter(3))
            }
            // Sets the first preview from cur with the same formula the watcher uses.
            try {
                val size = fragment.screenSize
                text = String.format(
                    pattern,
                    (size.width() * cur / 100f).toInt(),
                    (size.height() * cur / 100f).toInt()
                )
            } catch (e: Exception) {
            }
        }
        dialog.apply {
            // Confirmation gets this dialog, the binding, the current factor and the fragment.
            binding.dialogResizeOk.setOnClickListener(SaveIntClickListener(this, binding, cur, fragment))
            binding.dialogResizeCancel.setOnClickListener(ViewClickListener(this, 12))
        }
    }
}
