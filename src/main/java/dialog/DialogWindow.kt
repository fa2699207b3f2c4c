package dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

/** Lays a dialog's window out full width at the bottom of the screen, offset up by yOffset px. */
fun dialogWidthCenterBottom(yOffset: Int, window: Window) {
    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
    window.attributes = window.attributes.apply { y = yOffset }
}
