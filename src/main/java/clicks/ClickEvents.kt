/*
 * Wraps a view so callers can set its click handler under several names; each call replaces the
 * view's single listener.
 */
package clicks

import android.view.View

/** A view's clicks, handed to a listener or an action. */
class ClickEvents private constructor(private val view: View) {

    fun subscribe(listener: View.OnClickListener) = view.setOnClickListener(listener)

    fun listen(listener: View.OnClickListener) = view.setOnClickListener(listener)

    fun onClick(listener: View.OnClickListener) = view.setOnClickListener(listener)

    /**
     * The action runs with the clicked view ignored.
     */
    fun onClick(action: () -> Unit) = view.setOnClickListener { action() }

    companion object {
        /**
         * clicks and from build the same wrapper.
         */
        @JvmStatic
        fun clicks(view: View) = ClickEvents(view)

        @JvmStatic
        fun from(view: View) = ClickEvents(view)
    }
}
