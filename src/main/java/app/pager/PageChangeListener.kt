package app.pager

import androidx.viewpager.widget.ViewPager

class PageChangeListener(private val callback: (Int) -> Unit) : ViewPager.i_2 {
    override fun a(state: Int) {

    }

    /**
     * Only b forwards its position to callback. a and c are ignored.
     */
    override fun b(position: Int) {
        callback.invoke(position)
    }

    override fun c(position: Int, positionOffset: Float) {

    }
}
