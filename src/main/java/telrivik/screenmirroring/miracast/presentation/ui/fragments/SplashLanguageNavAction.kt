/*
 * When invoked, moves from the splash fragment to the language fragment with the Bundle flag
 * fromSplash set to true, but only while the current destination is still the splash fragment; a
 * missing NavController skips navigation.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments

import android.os.Bundle
import telrivik.screenmirroring.miracast.R
import extensions.findNavControllerOrNull

class SplashLanguageNavAction(
    private val fragment: SplashFragment
) : (Boolean) -> Unit {
    override fun invoke(canShow: Boolean) {
        val isInSplash = fragment.findNavControllerOrNull()?.currentDestination?.id == R.id.splashFragment

        if (isInSplash) {
            fragment.findNavControllerOrNull()?.navigate(
                R.id.action_splashFragment_to_lanuageFragment, Bundle().apply {
                    putBoolean("fromSplash", true)
                }
            )
        }
    }
}
