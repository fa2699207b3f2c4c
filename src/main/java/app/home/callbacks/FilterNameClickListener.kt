package app.home.callbacks

import android.view.View
import app.ui.binding.ToggleGroupBinding
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment

/**
 * Sort sheet radio click: kind 1 (Name) relabels the two direction buttons A to Z / Z to A, any
 * other kind (Date) oldest / latest. The sort itself is saved by FilterDoneClickListener.
 */
class FilterNameClickListener(
    private val binding: ToggleGroupBinding,
    private val fragment: HomeVideosFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 1) {
            binding.primaryButton.text = fragment.getString(R.string.a_to_z)
            binding.secondaryButton.text = fragment.getString(R.string.z_to_a)
        } else {
            binding.primaryButton.text = fragment.getString(R.string.oldest)
            binding.secondaryButton.text = fragment.getString(R.string.latest)
        }
    }
}
