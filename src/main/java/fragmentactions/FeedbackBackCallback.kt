package fragmentactions

import androidx.activity.OnBackPressedCallback

import app.ui.UiUtils

import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.FeedbackFragment

class FeedbackBackCallback(val fragment: FeedbackFragment) : OnBackPressedCallback(true) {

    /**
     * Navigates up only while the current destination is the feedback screen; elsewhere the back
     * press does nothing.
     */
    override fun handleOnBackPressed() {
        val controller = UiUtils.findNavControllerOrNull(fragment)
        if (controller?.currentDestination?.id == R.id.feedbackFragment)
            UiUtils.findNavControllerOrNull(fragment)?.navigateUp()
    }
}
