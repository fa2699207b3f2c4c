/*
 * Applies each shape size slider value, e.g. progress 12 as 12f, to the canvas stroke width and
 * saves it as float "shapeSize"; a null canvasView or prefs skips its step.
 */
package app.ui.listeners2

import android.widget.SeekBar
import telrivik.screenmirroring.miracast.core.camBrush.BrushService
import app.ui.PreferenceStore2

class ShapeSizeListener(val service: BrushService) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, i: Int, isChangeByUser: Boolean) {
        val v = i.toFloat()
        service.canvasView?.setPaintStrokeWidth(v)
        PreferenceStore2.from(service).prefs?.edit()?.putFloat("shapeSize", v)?.apply()
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
