/*
 * Draws a filled circle with a thin outline, sized from the view's width. The color and border
 * setters update the matching Paint and call invalidate so the change is redrawn. onMeasure passes
 * the width spec as the height spec too, so the view is laid out square.
 */
package telrivik.screenmirroring.miracast.presentation.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class ColorCircleView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    val fillPaint: Paint
    val strokePaint: Paint
    var border: Int = Color.BLACK
        set(value) {
            field = value
            strokePaint.color = value
            invalidate()
        }
    var color: Int = Color.DKGRAY
        set(value) {
            field = value
            fillPaint.color = value
            invalidate()
        }
    /**
     * The radius is width / 2 minus this inset; a width of 40 gives a radius of 19, which keeps
     * the 1px stroke inside the bounds.
     */
    private val radiusInset = 1f

    init {
        // Clears the will-not-draw flag so that onDraw is called.
        setWillNotDraw(false)
        fillPaint = Paint()
        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true
        fillPaint.color = Color.DKGRAY
        strokePaint = Paint()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true
        strokePaint.color = Color.BLACK
        strokePaint.strokeWidth = 1f
    }

    /**
     * The fill is drawn first and the stroke second, so the outline sits on top of the fill.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(
            width / 2f,
            height / 2f,
            width / 2f - radiusInset,
            fillPaint
        )
        canvas.drawCircle(
            width / 2f,
            height / 2f,
            width / 2f - radiusInset,
            strokePaint
        )
    }

    /**
     * The height spec is replaced by the width spec, so the height follows the width whatever the
     * parent asks for.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // circular view
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
