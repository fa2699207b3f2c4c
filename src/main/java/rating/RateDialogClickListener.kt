package rating

import android.app.Dialog
import android.view.View
import android.widget.RatingBar
import extensions.feedback
import extensions.rateApp
import telrivik.screenmirroring.miracast.presentation.ui.fragments.AppSettingsFragment

/** The rate-us dialog's submit: a high rating goes to the store page, a lower one to the feedback mail. */
class RateDialogClickListener(
    private val ratingBar: RatingBar?,
    private val fragment: AppSettingsFragment,
    private val dialog: Dialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        val rating = ratingBar?.rating ?: 0f
        if (rating >= 4f) {
            fragment.rateApp(fragment.preferences)
        } else {
            fragment.feedback(fragment.preferences?.getContactUsEmail() ?: "")
        }
    }
}
