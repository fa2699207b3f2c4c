/*
 * Moves the image preview pager to the given page with smooth scrolling, which fires any
 * registered page-change callback.
 */
package app.home.callbacks

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.ImagePreviewFragment

class ImagePreviewSeekAction(
    private val fragment: ImagePreviewFragment,
) : (Int) -> Unit {

    override fun invoke(intValue: Int) {
        fragment.binding.viewPager.setCurrentItem(intValue, true)
    }
}
