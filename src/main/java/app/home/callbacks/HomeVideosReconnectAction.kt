/*
 * Clears the file selection on the videos screen. It then calls InterstitialHelper with the
 * activity, a lambda that leaves the videos screen, and NoOpAction.
 */
package app.home.callbacks

import ads.interstitial.InterstitialHelper
import app.ui.UiUtils
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment

class HomeVideosReconnectAction(val homeVideosFragment: HomeVideosFragment) : () -> Unit {
    override fun invoke() {
        with(homeVideosFragment) {

            viewModel.selectedFiles.value = emptyList()

            InterstitialHelper.showAndLoadInterstitialWithLoading(requireActivity(), {
                // The pop happens only if the current destination is still the videos screen, so a
                // screen reached in the meantime is not popped by mistake.
                if (UiUtils.findNavControllerOrNull(this)?.currentDestination?.id == R.id.homeVideosFragment) {
                    UiUtils.findNavControllerOrNull(this)?.popBackStack()
                }

            }, NoOpAction)
        }
    }
}
