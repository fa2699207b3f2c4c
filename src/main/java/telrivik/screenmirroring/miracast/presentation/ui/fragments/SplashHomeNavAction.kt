/*
 * When invoked, navigates from splash to home only if the NavController's current destination is
 * still the splash fragment; with no NavController or another destination, nothing happens.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments

import telrivik.screenmirroring.miracast.R
import extensions.findNavControllerOrNull

class SplashHomeNavAction(
    private val fragment: SplashFragment
) : (Boolean) -> Unit {
    override fun invoke(canShow: Boolean) {
        val isInSplash = fragment.findNavControllerOrNull()?.currentDestination?.id == R.id.splashFragment
        if (isInSplash) {
            fragment.findNavControllerOrNull()?.navigate(R.id.action_splashFragment_to_homeFragment, null)
        }
    }
}
