/*
 * Applies a picked shape colour to the canvas stroke and saves it as int "shapeColor"; unlike the
 * paint colour listener, it tints no button.
 */
package app.ui.listeners2

import telrivik.screenmirroring.miracast.core.camBrush.BrushService
import telrivik.screenmirroring.miracast.core.camBrush.brush.ColorSeekBar
import app.ui.PreferenceStore2

class ShapeColorListener(val service: BrushService) : ColorSeekBar.OnColorChangeListener {
    override fun onColorChanged(color: Int) {
        service.canvasView?.setPaintStrokeColor(color)
        PreferenceStore2.from(service).prefs?.edit()?.putInt("shapeColor", color)?.apply()
    }
}
