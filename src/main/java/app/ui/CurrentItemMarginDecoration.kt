package app.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import telrivik.screenmirroring.miracast.R

// Keeps a horizontal margin on both sides of each carousel card, so the neighbours show at the edges.
class CurrentItemMarginDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val horizontalMarginInPx =
        context.resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin_viewPager).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = horizontalMarginInPx
        outRect.left = horizontalMarginInPx
    }
}
