/*
 * Stores the chosen device on the view model and its Launcher capability on the fragment, then
 * runs openYoutubeCoroutine in GlobalScope on the IO dispatcher.
 */
package app.home.callbacks

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.capability.Launcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HomeDeviceSelectedHandler(private val fragment: HomeFragment) :
    (ConnectableDevice?) -> Unit {
    override fun invoke(connectableDevice: ConnectableDevice?) {
        fragment.homeViewModel.connectedDevice = connectableDevice
        // A null device, or one without the capability, leaves launcher null.
        fragment.launcher = connectableDevice?.getCapability(Launcher::class.java)
        GlobalScope.launch(
            Dispatchers.IO
        ) { openYoutubeCoroutine(fragment) }
    }
}
