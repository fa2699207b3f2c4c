package app.home.listeners

import android.app.Dialog
import android.view.View
import app.ui.binding.ToggleGroupBinding
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment

/**
 * Sort sheet Done: saves the checked field ("Name", "Size", "Date") as sortType and the checked
 * direction ("a_z", "z_a") as sortFormat, closes the sheet and re-sorts the list.
 */
class FilterDoneClickListener(
    private val dialog: Dialog,
    private val binding: ToggleGroupBinding,
    private val fragment: HomeVideosFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val sortType = when (binding.radioGroup.checkedRadioButtonId) {
            R.id.filter_size -> "Size"
            R.id.filter_date -> "Date"
            else -> "Name"
        }
        val sortFormat = if (binding.toggleGroup.checkedButtonId == R.id.filter_a_z) "a_z" else "z_a"
        fragment.preferences?.putString("sortType", sortType)
        fragment.preferences?.putString("sortFormat", sortFormat)
        dialog.dismiss()
        fragment.sortAndShowFiles()
    }
}
