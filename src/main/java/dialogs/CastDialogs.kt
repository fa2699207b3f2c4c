package dialogs

import fragmentactions.BaseCastFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import viewmodel.FoldersViewModel

object CastDialogs {
    /** The TV picker, opened from the activity for the screen on show; the picked TV is the connected one. */
    @JvmStatic
    fun showDeviceDialog(activity: MainActivity) {
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment as? BaseCastFragment ?: return
        screen.startDeviceDiscovery { device -> activity.getViewModel<FoldersViewModel>().connectedDevice = device }
    }
}
