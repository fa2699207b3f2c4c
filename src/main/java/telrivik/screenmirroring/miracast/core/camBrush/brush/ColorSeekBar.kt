/*
 * Draws a horizontal strip that fades evenly through eight colours from black to white, with a
 * ring marking the picked spot. A touch stores its place as a 0 to 1 fraction of the width.
 * colorAt mixes the two neighbouring colours at that fraction, and the result goes to the listener
 * before a redraw.
 */
package telrivik.screenmirroring.miracast.core.camBrush.brush

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** A colour strip: touching a point of it picks that colour and tells the listener. */
class ColorSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnColorChangeListener {
        fun onColorChanged(color: Int)
    }

    private val colors = intArrayOf(
        Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE
    )
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.DKGRAY
    }
    private var position = 0f
    private var listener: OnColorChangeListener? = null

    fun setOnColorChangeListener(listener: OnColorChangeListener) {
        this.listener = listener
    }

    /**
     * The gradient spans the current width, so it is rebuilt on every size change; null positions
     * spread the colours evenly, as colorAt assumes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        barPaint.shader = LinearGradient(0f, 0f, w.toFloat(), 0f, colors, null, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, height / 4f, width.toFloat(), height * 3 / 4f, barPaint)
        canvas.drawCircle(position * width, height / 2f, height / 2f - 2f, thumbPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before layout the width is 0, which would make the fraction below meaningless.
        if (width == 0) return false
        position = (event.x / width).coerceIn(0f, 1f)
        listener?.onColorChanged(colorAt(position))
        invalidate()
        return true
    }

    private fun colorAt(fraction: Float): Int {
        // Example: 0.5 scales to 3.5, so i is 3 (green), t is 0.5, and the mix with cyan gives
        // rgb(0, 255, 127). At 1.0, i is capped at 6 so that i + 1 stays in range, and t is 1,
        // giving white.
        val scaled = fraction * (colors.size - 1)
        val i = scaled.toInt().coerceAtMost(colors.size - 2)
        val t = scaled - i
        val a = colors[i]
        val b = colors[i + 1]
        return Color.rgb(
            (Color.red(a) + (Color.red(b) - Color.red(a)) * t).toInt(),
            (Color.green(a) + (Color.green(b) - Color.green(a)) * t).toInt(),
            (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t).toInt()
        )
    }
}
