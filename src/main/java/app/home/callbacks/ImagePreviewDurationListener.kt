/*
 * Turns the display-duration spinner position into the image preview's slide time in milliseconds.
 * If the timer is already running, it restarts the timer with the new value.
 */
package app.home.callbacks

import android.view.View
import android.widget.AdapterView
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.ImagePreviewFragment

class ImagePreviewDurationListener(
    private val fragment: ImagePreviewFragment,
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?, view: View?, position: Int, id: Long
    ) {
        // Positions 0 to 6 give 5, 10, 20, 30, 40, 50 and 60 seconds; for example, position 3
        // gives 30000. Any other position leaves the previous value unchanged.
        when (position) {
            0 -> fragment.displayDurationMs = 5000L
            1 -> fragment.displayDurationMs = 10000L
            2 -> fragment.displayDurationMs = 20000L
            3 -> fragment.displayDurationMs = 30000L
            4 -> fragment.displayDurationMs = 40000L
            5 -> fragment.displayDurationMs = 50000L
            6 -> fragment.displayDurationMs = 60000L
        }
        // When the timer is stopped, only the stored duration changes.
        if (fragment.isTimerRunning) {
            fragment.startTimer(fragment.displayDurationMs)
        }
    }

    /**
     * Clearing the selection keeps the current duration.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
