package clicks

import android.view.View
import app.ui.DebouncedClickListener

/** A view's clicks with repeats inside 600 ms dropped. */
class ClickDebounce private constructor(private val view: View) {

    fun onClick(action: () -> Unit) = view.setOnClickListener(DebouncedClickListener(600L, action))

    companion object {
        @JvmStatic
        fun of(view: View) = ClickDebounce(view)
    }
}
