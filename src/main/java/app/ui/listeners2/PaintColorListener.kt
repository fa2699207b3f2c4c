/*
 * Applies a picked colour to the canvas stroke, saves it as int "paintColor" and tints the brush
 * options button to match; each step is skipped when its target is null.
 */
package app.ui.listeners2

import android.content.res.ColorStateList
import telrivik.screenmirroring.miracast.core.camBrush.BrushService
import telrivik.screenmirroring.miracast.core.camBrush.brush.ColorSeekBar
import app.ui.PreferenceStore2

class PaintColorListener(val service: BrushService) : ColorSeekBar.OnColorChangeListener {
    override fun onColorChanged(color: Int) {
        service.canvasView?.setPaintStrokeColor(color)
        PreferenceStore2.from(service).prefs?.edit()?.putInt("paintColor", color)?.apply()
        service.brushOptionsButton?.imageTintList = ColorStateList.valueOf(color)
    }
}
