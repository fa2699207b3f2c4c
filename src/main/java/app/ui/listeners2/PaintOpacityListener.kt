/*
 * Applies the opacity slider only when a touch ends, reading the final seekBar.progress rather
 * than each intermediate value, and saves it as int "paintOpacity", which ToolClickHandler
 * restores with default 255.
 */
package app.ui.listeners2

import android.widget.SeekBar
import telrivik.screenmirroring.miracast.core.camBrush.BrushService
import app.ui.PreferenceStore2

class PaintOpacityListener(val service: BrushService) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

    }
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val v = seekBar.progress
        service.canvasView?.setOpacity(v)
        PreferenceStore2.from(service).prefs?.edit()?.putInt("paintOpacity", v)?.apply()
    }
}
