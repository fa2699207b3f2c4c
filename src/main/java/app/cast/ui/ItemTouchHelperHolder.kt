/*
 * Holds one lazily built drag helper shared by the whole queue UI.
 */
package app.cast.ui

import androidx.recyclerview.widget.ItemTouchHelper

object ItemTouchHelperHolder {
    val itemTouchHelper by lazy {
        ItemTouchHelper(ReorderSwipeCallback())
    }
}
