package telrivik.screenmirroring.miracast.core.camBrush.brush

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import callback.BrushUiCallback
import kotlin.math.abs
import kotlin.math.hypot

/**
 * The drawing layer of the brush overlay. tool is "PEN" or "ERASER"; shape is "PEN" (free hand),
 * "RECTANGLE", "CIRCLE", "LINE" or "ELLIPSE". Each stroke keeps its own paint; the first
 * currentIndex strokes are shown, the rest can be redone until a new stroke is drawn.
 */
class AmbCanvasView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var tool = "PEN"
    var shape = "PEN"

    @JvmField val paths = ArrayList<Path>()
    @JvmField val paints = ArrayList<Paint>()
    @JvmField var currentIndex = 0

    private var strokeColor = Color.BLACK
    private var strokeWidth = 50f
    private var opacity = 255
    private var startX = 0f
    private var startY = 0f

    fun setPaintStrokeColor(color: Int) {
        strokeColor = color
    }

    fun setPaintStrokeWidth(width: Float) {
        strokeWidth = width
    }

    fun setOpacity(alpha: Int) {
        opacity = alpha
    }

    private fun newPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@AmbCanvasView.strokeWidth
        if (tool == "ERASER") {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        } else {
            color = strokeColor
            alpha = opacity
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                listener?.hideLayouts()
                // A new stroke drops the strokes that were undone.
                while (paths.size > currentIndex) {
                    paths.removeAt(paths.size - 1)
                    paints.removeAt(paints.size - 1)
                }
                startX = x
                startY = y
                paths.add(Path().apply { moveTo(x, y) })
                paints.add(newPaint())
                currentIndex = paths.size
            }
            MotionEvent.ACTION_MOVE -> {
                val path = paths.lastOrNull() ?: return true
                if (tool == "ERASER" || shape == "PEN") {
                    path.lineTo(x, y)
                } else {
                    path.reset()
                    addShape(path, x, y)
                }
            }
            MotionEvent.ACTION_UP -> {
                listener?.setUndoTint(true)
                listener?.setRedoTint(false)
            }
        }
        invalidate()
        return true
    }

    private fun addShape(path: Path, x: Float, y: Float) {
        val rect = RectF(minOf(startX, x), minOf(startY, y), maxOf(startX, x), maxOf(startY, y))
        when (shape) {
            "RECTANGLE" -> path.addRect(rect, Path.Direction.CW)
            "CIRCLE" -> path.addCircle(startX, startY, hypot(x - startX, y - startY), Path.Direction.CW)
            "ELLIPSE" -> if (abs(rect.width()) > 0 && abs(rect.height()) > 0) path.addOval(rect, Path.Direction.CW)
            else -> {
                path.moveTo(startX, startY)
                path.lineTo(x, y)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The eraser clears pixels of this layer only, not what lies under the overlay.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        for (i in 0 until minOf(currentIndex, paths.size)) {
            canvas.drawPath(paths[i], paints[i])
        }
        canvas.restoreToCount(layer)
    }

    companion object {
        /** The tool bar that shows undo/redo state; BrushService sets it when it shows the overlay. */
        @JvmField
        var listener: BrushUiCallback? = null
    }
}
