package app.callbacks

import android.view.View
import android.widget.AdapterView
import app.cast.ui.CastPairingController
import com.connectsdk.device.ConnectableDevice

/**
 * Device picker row click: the picked device becomes the controller's device, gets its listener
 * and is connected; the picker closes. The controller's listener then reports ready or pairing.
 */
class PickerCallback(
    private val controller: CastPairingController,
    private val kind: Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val device = parent.getItemAtPosition(position) as ConnectableDevice
        controller.connectedDevice = device
        device.addListener(controller.listener)
        device.connect()
        controller.pickerSheet?.dismiss()
    }
}
