package app.ui

import android.os.SystemClock
import android.view.View

// Runs onClick at most once per throttleDelay ms, so a double tap does not run it twice.
class DebouncedClickListener(
    private val throttleDelay: Long,
    private val onClick: () -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < throttleDelay) return
        lastClickTime = now
        onClick()
    }
}
