/*
 * Applies each paint size slider value to the canvas stroke width as a float and saves it as
 * "paintSize"; it runs for progress changes set from code too, since isChangeByUser is not
 * checked.
 */
package app.ui.listeners2

import android.widget.SeekBar
import telrivik.screenmirroring.miracast.core.camBrush.BrushService
import app.ui.PreferenceStore2

class PaintSizeListener(val service: BrushService) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, i: Int, isChangeByUser: Boolean) {
        val v = i.toFloat()
        service.canvasView?.setPaintStrokeWidth(v)
        PreferenceStore2.from(service).prefs?.edit()?.putFloat("paintSize", v)?.apply()
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
