/*
 * Builds and shows a bottom-sheet dialog for choosing how the videos list is sorted. show inflates
 * filter_sheet and looks up each required child view, then wraps the views it uses in a
 * ToggleGroupBinding. After the dialog is shown it attaches click listeners and restores the saved
 * choice from the fragment's preferences: "sortType" picks the radio button and the two toggle
 * labels, and "sortFormat" picks the toggle button. The Done and Cancel listeners are handed the
 * dialog itself.
 */
package app.home.callbacks

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.adapters.BillingShareClickListener
import app.home.listeners.FilterDoneClickListener
import app.ui.binding.ToggleGroupBinding
import app.ui.listeners2.NavClickListener
import dialog.dialogWidthCenterBottom
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

class FilterSheetCallback(
    private val fragment: HomeVideosFragment,
) {

    fun show() {
        val dialog = BottomSheetDialog(fragment.requireContext(), R.style.RoundedBottomSheetDialog)
        // A window feature must be requested before setContentView, so this comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.window?.let { dialogWidthCenterBottom(0, it) }

        // The sheet is inflated without a parent, so the dialog size is set explicitly after
        // setContentView.
        val sheetView = fragment.layoutInflater.inflate(R.layout.filter_sheet, null, false)

        // Every child of the sheet is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(sheetView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + sheetView.resources.getResourceName(id)
                )

        val filterAToZ = requireChild<MaterialButton>(R.id.filter_a_z)
        val filterCancel = requireChild<TextView>(R.id.filter_cancel)
        val filterDate = requireChild<RadioButton>(R.id.filter_date)
        val filterDone = requireChild<MaterialButton>(R.id.filter_done)
        val filterName = requireChild<RadioButton>(R.id.filter_name)
        val filterSize = requireChild<RadioButton>(R.id.filter_size)
        val filterTg = requireChild<MaterialButtonToggleGroup>(R.id.filter_tg)
        val filterZToA = requireChild<MaterialButton>(R.id.filter_z_a)
        // imageView12, textView17 and view5 are only checked for presence and are not kept, so a
        // layout missing them fails here.
        requireChild<ImageView>(R.id.imageView12)
        val filterGroup = requireChild<RadioGroup>(R.id.radioGroup)
        requireChild<TextView>(R.id.textView17)
        requireChild<View>(R.id.view5)
        // The cast requires the root of filter_sheet to be a ConstraintLayout; any other root
        // throws ClassCastException.
        val binding = ToggleGroupBinding(
            sheetView as ConstraintLayout,
            filterAToZ,
            filterCancel,
            filterDate,
            filterDone,
            filterName,
            filterSize,
            filterTg,
            filterZToA,
            filterGroup
        )
        dialog.setContentView(sheetView)
        // The dialog is full width, and its height wraps the sheet content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        // Listeners are attached before the saved state is restored. RadioGroup.check changes the
        // checked state without performing a click, so restoring does not fire these listeners.
        filterName.setOnClickListener(FilterNameClickListener(binding, fragment, 1))
        filterSize.setOnClickListener(BillingShareClickListener(binding, fragment, 3))
        filterDate.setOnClickListener(FilterNameClickListener(binding, fragment, 3))

        // If preferences is null or holds an unlisted value, no radio button is checked and the
        // toggle labels keep their layout text. For example, "Size" checks filter_size and labels
        // the buttons smallest and largest.
        val value = fragment.preferences?.getString("sortType")
        when (value) {
            "Size" -> {
                binding.radioGroup.check(R.id.filter_size)
                binding.primaryButton.text = fragment.getString(R.string.smallest)
                binding.secondaryButton.text = fragment.getString(R.string.largest)
            }
            "Name" -> {
                binding.radioGroup.check(R.id.filter_name)
                binding.primaryButton.text = fragment.getString(R.string.a_to_z)
                binding.secondaryButton.text = fragment.getString(R.string.z_to_a)
            }
            "Date" -> {
                binding.radioGroup.check(R.id.filter_date)
                binding.primaryButton.text = fragment.getString(R.string.oldest)
                binding.secondaryButton.text = fragment.getString(R.string.latest)
            }
        }
        val sortFormat = fragment.preferences?.getString("sortFormat")
        // Any value other than "a_z", including a missing one, selects filter_z_a.
        if (sortFormat == "a_z") {
            binding.toggleGroup.check(R.id.filter_a_z)
        } else {
            binding.toggleGroup.check(R.id.filter_z_a)
        }

        // The Done listener gets the dialog, binding and fragment with code 1. The Cancel listener
        // gets the dialog with code 6.
        filterDone.setOnClickListener(FilterDoneClickListener(dialog, binding, fragment, 1))
        filterCancel.setOnClickListener(NavClickListener(dialog, 6))
    }
}
