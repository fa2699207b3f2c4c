/*
 * Navigates from splash to home whatever Boolean it receives, without checking the current
 * destination as SplashCheckLambda does.
 */
package fragmentactions

import app.ui.UiUtils

import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.SplashFragment

class SplashNavigateHomeLambda(val fragment: SplashFragment) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        UiUtils.findNavControllerOrNull(fragment)?.navigate(R.id.action_splashFragment_to_homeFragment, null)
    }
}
