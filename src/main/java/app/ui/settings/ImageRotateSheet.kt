/*
 * Shows a bottom sheet for choosing the image rotation. It inflates and binds the rotate layout,
 * shows the dialog, then reads the stored rotation and checks the radio button that matches it. In
 * the fragment's rotations list, each pair's first value is a button index and its second is a
 * degree value, which also gives the button labels. OK and Cancel each get a click listener that
 * receives the dialog.
 */
package app.ui.settings

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.home.callbacks.ActionClickListener
import app.ui.binding.RotateDialogBinding
import telrivik.screenmirroring.miracast.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.radiobutton.MaterialRadioButton
import kotlinx.coroutines.flow.first

public class ImageRotateSheet(private val fragment: ImageFragment) {
    suspend fun show() {
        val ctx: Context = fragment.requireContext()
        val dialog = BottomSheetDialog(ctx, R.style.RoundedBottomSheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.let { w -> w.statusBarColor = Color.TRANSPARENT }
        // The layout is inflated without a parent, so the root's size comes from setContentView
        // and the explicit setLayout call below.
        val view = fragment.layoutInflater.inflate(R.layout.dialog_rotate_layout, null, false)
        // Binds the inflated layout, failing with the id of the first missing child view
        val dialogBinding = run {
            // missingId moves forward before each lookup, so when a lookup returns null the throw
            // below names that view's id. For example, if rb2 is absent, the message names
            // dialog_rotate_rb2.
            var missingId = R.id.dialog_rotate_cancel
            val cancel = ViewBindings.findChildViewById<TextView>(view, R.id.dialog_rotate_cancel)
            if (cancel != null) {
                missingId = R.id.dialog_rotate_ok
                val ok = ViewBindings.findChildViewById<TextView>(view, R.id.dialog_rotate_ok)
                if (ok != null) {
                    missingId = R.id.dialog_rotate_rb0
                    val rb0 = ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.dialog_rotate_rb0)
                    if (rb0 != null) {
                        missingId = R.id.dialog_rotate_rb1
                        val rb1 = ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.dialog_rotate_rb1)
                        if (rb1 != null) {
                            missingId = R.id.dialog_rotate_rb2
                            val rb2 = ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.dialog_rotate_rb2)
                            if (rb2 != null) {
                                missingId = R.id.dialog_rotate_rb3
                                val rb3 = ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.dialog_rotate_rb3)
                                if (rb3 != null) {
                                    missingId = R.id.dialog_rotate_rg
                                    val group = ViewBindings.findChildViewById<RadioGroup>(view, R.id.dialog_rotate_rg)
                                    if (group != null) {
                                        missingId = R.id.dialog_rotate_title
                                        // The title and imageView12 are only checked for presence
                                        // and are not passed into the binding.
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.dialog_rotate_title) != null) {
                                            missingId = R.id.imageView12
                                            if (ViewBindings.findChildViewById<ImageView>(view, R.id.imageView12) != null) {
                                                // The cast assumes the layout root is a
                                                // ConstraintLayout and throws ClassCastException
                                                // otherwise.
                                                return@run RotateDialogBinding(
                                                    view as ConstraintLayout, cancel, ok, rb0, rb1, rb2, rb3, group
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        dialog.setContentView(dialogBinding.root)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        val currentValue = fragment.settings.rotationFlow.first()
        // first throws NoSuchElementException if no pair's degree value equals the stored
        // rotation. A matching pair whose index is outside 0 to 3 leaves every button unchecked.
        fragment.rotations.first { it.second == currentValue }.let { rot ->
            when (rot.first) {
                0 -> dialogBinding.rb0.isChecked = true
                1 -> dialogBinding.rb1.isChecked = true
                2 -> dialogBinding.rb2.isChecked = true
                3 -> dialogBinding.rb3.isChecked = true
            }
        }
        // The labels read indices 0 to 3 directly, so rotations needs at least four entries. Each
        // label shows the degree value followed by a degree sign.
        dialogBinding.rb0.text = "${fragment.rotations[0].second}°"
        dialogBinding.rb1.text = "${fragment.rotations[1].second}°"
        dialogBinding.rb2.text = "${fragment.rotations[2].second}°"
        dialogBinding.rb3.text = "${fragment.rotations[3].second}°"
        dialogBinding.ok.setOnClickListener(ActionClickListener(dialog, dialogBinding, fragment, 1))
        dialogBinding.cancel.setOnClickListener(app.ui.listeners2.ActionClickListener(dialog, 12))
    }
}
