/*
 * Drives connecting to a cast device through Connect SDK. showPicker builds a device picker bottom
 * sheet, a TV confirmation dialog and a PIN entry dialog, then calls resetConnection, which drops
 * any earlier device and shows the picker. The shared listener reacts to device events: it closes
 * those dialogs, reports success through onConnected, or clears connectedDevice after a disconnect
 * or failure. The dialogs and connectedDevice are public state also used by the callbacks handed
 * to the picker and dialog buttons, and until showPicker has run the listener has no dialogs to
 * show.
 */
package app.cast.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import app.callbacks.DispatchingCallback
import app.callbacks.PickerCallback
import telrivik.screenmirroring.miracast.R
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.device.DevicePicker
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError
import com.google.android.material.bottomsheet.BottomSheetDialog

class CastPairingController(
    var appId: String?,
    val activity: Activity,
    val onConnected: (ConnectableDevice) -> Unit
) {
    companion object {
        @JvmField
        var connectionFinished = false
    }

    /**
     * Device being connected or already connected; the listener reports success and cleans up only
     * while this is non-null.
     */
    @JvmField
    var connectedDevice: ConnectableDevice? = null
    var pickerSheet: BottomSheetDialog? = null
    var pairingDialog: AlertDialog? = null
    var pinDialog: AlertDialog? = null
    @JvmField
    var devicePicker: DevicePicker? = null
    var discoveryManager: DiscoveryManager? = null

    /**
     * One listener instance serves all device events, so the same object can be detached from the
     * device in resetConnection and in its own handlers.
     */
    val listener = object : ConnectableDeviceListener {
        override fun onDeviceReady(device: ConnectableDevice) {
            // Either pairing prompt may still be open when the device becomes ready, so both are
            // closed before the connection is reported.
            pairingDialog?.let { if (it.isShowing) it.dismiss() }
            pinDialog?.let { if (it.isShowing) it.dismiss() }
            // onConnected receives connectedDevice, not the device argument, and nothing is
            // reported or toasted when connectedDevice is null.
            connectedDevice?.let {
                onConnected(it)
                Toast.makeText(activity, activity.getString(R.string.connection_made), Toast.LENGTH_SHORT).show()
            }
        }

        override fun onDeviceDisconnected(device: ConnectableDevice) {
            Toast.makeText(activity, activity.getString(R.string.device_disconnected), Toast.LENGTH_SHORT).show()
            pairingDialog?.let { if (it.isShowing) it.dismiss() }
            pinDialog?.let { if (it.isShowing) it.dismiss() }
            connectedDevice?.let {
                // A device that is still connecting keeps its listener and reference, so a later
                // ready or failure event still reaches this listener.
                if (!it.isConnecting) {
                    it.removeListener(this)
                    connectedDevice = null
                }
            }
        }

        override fun onPairingRequired(
            device: ConnectableDevice,
            service: DeviceService,
            pairingType: DeviceService.PairingType
        ) {
            // FIRST_SCREEN needs only a confirmation on the TV, PIN_CODE and MIXED need a typed
            // code, and any other pairing type shows nothing; both dialogs stay null until
            // showPicker has run.
            when (pairingType) {
                DeviceService.PairingType.FIRST_SCREEN -> {
                    Log.d("2ndScreenAPP", "First Screen")
                    pairingDialog?.show()
                }
                DeviceService.PairingType.PIN_CODE, DeviceService.PairingType.MIXED -> {
                    Log.d("2ndScreenAPP", "Pin Code")
                    pinDialog?.show()
                }
                else -> {}
            }
        }

        override fun onConnectionFailed(device: ConnectableDevice, error: ServiceCommandError) {
            Toast.makeText(activity, activity.getString(R.string.connection_failed), Toast.LENGTH_SHORT).show()
            // The listener is removed before disconnect runs, so this listener is no longer
            // registered for events the disconnect produces.
            connectedDevice?.let {
                it.removeListener(this)
                connectedDevice?.disconnect()
                connectedDevice = null
            }
        }

        override fun onCapabilityUpdated(
            device: ConnectableDevice,
            added: List<String>,
            removed: List<String>
        ) {
        }
    }

    fun showPicker() {
        // Each call builds a new picker and new dialogs, replacing the earlier ones held in these
        // fields.
        devicePicker = DevicePicker(activity)
        pickerSheet = devicePicker?.getPickerDialog(
            appId,
            PickerCallback(this, 6),
            DispatchingCallback(this, 1)
        )
        pickerSheet?.setOnDismissListener(PickerDismissListener.INSTANCE)

        pairingDialog = AlertDialog.Builder(activity)
            .setTitle("Pairing with TV")
            .setMessage("Please confirm the connection on your TV")
            .setPositiveButton("Okay", null)
            .setNegativeButton("Cancel", CancelPickerListener(this))
            .create()

        // The same input field and input manager go to both PIN dialog button handlers.
        val input = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT }
        val im = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        pinDialog = AlertDialog.Builder(activity)
            .setTitle("Enter Pairing Code on TV")
            .setView(input)
            .setPositiveButton(android.R.string.ok, SendPairingKeyListener(this, input, im))
            .setNegativeButton(android.R.string.cancel, HideKeyboardClickListener(this, im, input))
            .create()

        // Runs last so that the picker sheet it shows already exists.
        resetConnection()
    }



    fun resetConnection() {
        // Nothing is shown while the activity is finishing, and connectionFinished stays unchanged
        // in that case.
        if (!activity.isFinishing) {
            connectedDevice?.let {
                // Only a connected device is disconnected, but in either case the listener is
                // detached and the reference cleared before the picker reappears.
                if (it.isConnected) it.disconnect()
                it.removeListener(listener)
                connectedDevice = null
                pickerSheet?.show()
                connectionFinished = true
            } ?: run {
                pickerSheet?.show()
                connectionFinished = true
            }
        }
    }
}
