// Stand-in for the streaming library's screen capture: MediaProjection needs the device, so a solid frame the size of the screen.
package info.dvkr.screenstream.mjpeg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import info.dvkr.screenstream.mjpeg.settings.MjpegSettings
import java.io.ByteArrayOutputStream

internal class FrameSource(context: Context, private val settings: MjpegSettings) {
    private val screen: Bitmap = context.resources.displayMetrics.let {
        Bitmap.createBitmap(it.widthPixels.coerceAtLeast(1), it.heightPixels.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            .apply { eraseColor(0xFF3F6FB5.toInt()) }
    }

    /** The screen as a JPEG, made with the image settings: VR half, crop, resize, rotation, grayscale, quality. */
    fun nextJpeg(): ByteArray = with(settings) {
        var frame = screen
        if (vrModeFlow.value == 1 || vrModeFlow.value == 2)
            frame = Bitmap.createBitmap(frame, if (vrModeFlow.value == 1) 0 else frame.width / 2, 0, frame.width / 2, frame.height)
        val (top, bottom) = imageCropTopFlow.value to imageCropBottomFlow.value
        val (left, right) = imageCropLeftFlow.value to imageCropRightFlow.value
        if (imageCropFlow.value && left + right < frame.width && top + bottom < frame.height)
            frame = Bitmap.createBitmap(frame, left, top, frame.width - left - right, frame.height - top - bottom)
        val scale = resizeFactorFlow.value / 100f
        val matrix = Matrix().apply { postScale(scale, scale); postRotate(rotationFlow.value.toFloat()) }
        frame = Bitmap.createBitmap(frame, 0, 0, frame.width, frame.height, matrix, true)
        if (imageGrayscaleFlow.value) {
            val gray = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888)
            val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) }
            Canvas(gray).drawBitmap(frame, 0f, 0f, paint)
            frame = gray
        }
        val out = ByteArrayOutputStream()
        if (!frame.compress(Bitmap.CompressFormat.JPEG, jpegQualityFlow.value, out)) throw BitmapFormatException()
        out.toByteArray()
    }
}
