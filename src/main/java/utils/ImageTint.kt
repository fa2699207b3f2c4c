package utils

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

/** Tints an icon with a colour resource. */
fun tint(context: Context, colorRes: Int, view: ImageView) {
    ImageViewCompat.setImageTintList(view, ContextCompat.getColorStateList(context, colorRes))
}
