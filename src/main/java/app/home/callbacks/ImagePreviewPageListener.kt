/*
 * Keeps the image preview in step with the pager. On each page change it loads that image's
 * preview, records the position and highlights the matching thumbnail, then calls uploadImage.
 */
package app.home.callbacks

import androidx.viewpager2.widget.ViewPager2
import databinding.FragmentImagePreviewBinding
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.ImagePreviewFragment

class ImagePreviewPageListener(
    private val fragment: ImagePreviewFragment,
    private val binding: FragmentImagePreviewBinding,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // The position indexes imagesList directly, so the pager's pages must match that list.
        fragment.loadPreview(fragment.imagesList[position].path)
        fragment.currentImagePosition = position
        fragment.imageAdapter.selectedPosition = binding.viewPager.currentItem
        // A full refresh redraws both the previously selected thumbnail and the newly selected
        // one.
        fragment.imageAdapter.notifyDataSetChanged()

        fragment.uploadImage()
    }
}
