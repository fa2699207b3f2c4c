/*
 * Draws one polyline that puts the earliest time at the left edge, the latest time at the right
 * edge and the largest value at the top. Screen y grows downward, so a value of 0 sits on the
 * bottom edge.
 */
package app.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

// Line graph of the stream's traffic: one point per (time, Mb/s) pair, scaled to the view.
class TrafficGraph @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var points: List<Pair<Long, Float>> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(255, 140, 0)
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private val path = Path()

    fun setDataPoints(dataPoints: List<Pair<Long, Float>>) {
        points = dataPoints
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Fewer than two points cannot form a line, so nothing is drawn.
        if (points.size < 2) return
        val minTime = points.minOf { it.first }
        // The 1 ms floor avoids dividing by zero when every time is equal; in that case every x is
        // 0.
        val timeSpan = (points.maxOf { it.first } - minTime).coerceAtLeast(1L).toFloat()
        // The 0.01 floor avoids dividing by zero when every value is zero. Example: values 2 and 4
        // in a view 100 px tall put y at 50 and 0.
        val maxValue = points.maxOf { it.second }.coerceAtLeast(0.01f)
        // The path object is reused across draws, so it is cleared before each redraw.
        path.reset()
        points.forEachIndexed { i, (time, value) ->
            val x = (time - minTime) / timeSpan * width
            val y = height - value / maxValue * height
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, paint)
    }
}
