/*
 * Records the device picked on the videos screen on the fragment's view model, storing null as
 * given.
 */
package app.home.callbacks

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment
import com.connectsdk.device.ConnectableDevice

class VideosDeviceSelectedHandler(private val fragment: HomeVideosFragment) :
    (ConnectableDevice?) -> Unit {
    override fun invoke(connectableDevice: ConnectableDevice?) {
        fragment.viewModel.connectedDevice = connectableDevice;
    }

}
