package fragmentactions

import androidx.activity.j_2

import app.ui.UiUtils

import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.FeedbackFragment

class FeedbackBackCallback(val fragment: FeedbackFragment) : j_2(true) {

    /**
     * Calls l() only while the current destination is the feedback screen; elsewhere the back
     * press does nothing.
     */
    override fun a() {
        val controller = UiUtils.getFragmentAdOrNull(fragment)
        if (controller?.f()?.y == R.id.feedbackFragment)
            UiUtils.getFragmentAdOrNull(fragment)?.l()
    }
}
