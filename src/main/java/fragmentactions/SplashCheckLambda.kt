/*
 * Moves from the splash screen to home when the callback fires, ignoring its Boolean.
 */
package fragmentactions

import app.ui.UiUtils

import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.SplashFragment

class SplashCheckLambda(val fragment: SplashFragment) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        // The destination check stops a late or repeated call from navigating once splash is no
        // longer current, where the splash action would not apply.
        if (UiUtils.findNavControllerOrNull(fragment)?.currentDestination?.id == R.id.splashFragment)
            UiUtils.findNavControllerOrNull(fragment)?.navigate(R.id.action_splashFragment_to_homeFragment, null)
    }
}
