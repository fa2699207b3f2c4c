/*
 * Applies shape opacity only when a touch on the slider ends, using the final seekBar.progress,
 * and saves it as int "shapeOpacity"; intermediate moves are not applied to the canvas.
 */
package app.ui.listeners2

import android.widget.SeekBar
import telrivik.screenmirroring.miracast.core.camBrush.BrushService
import app.ui.PreferenceStore2

class ShapeOpacityListener(val service: BrushService) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

    }
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val v = seekBar.progress
        service.canvasView?.setOpacity(v)
        PreferenceStore2.from(service).prefs?.edit()?.putInt("shapeOpacity", v)?.apply()
    }
}
