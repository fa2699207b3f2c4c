package ad

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import telrivik.screenmirroring.miracast.R

/**
 * The shared "loading ad" dialog, shown while a full-screen ad is on its way. Whoever ends the
 * wait dismisses [dialog] and clears it.
 */
object LoadingDialog {
    @JvmField
    var dialog: Dialog? = null

    @JvmStatic
    fun show(activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed) return
        dialog?.dismiss()
        val content = LinearLayout(activity).apply {
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(activity))
            addView(TextView(activity).apply { setText(R.string.loading_ad) })
        }
        dialog = Dialog(activity).apply {
            setCancelable(false)
            setContentView(content)
            show()
        }
    }
}
