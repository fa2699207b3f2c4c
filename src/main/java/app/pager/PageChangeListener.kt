package app.pager

import androidx.viewpager.widget.ViewPager

class PageChangeListener(private val callback: (Int) -> Unit) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Only onPageSelected forwards its position to callback; the other two are ignored.
     */
    override fun onPageSelected(position: Int) {
        callback.invoke(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }
}
