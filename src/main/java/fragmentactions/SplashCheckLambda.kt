package fragmentactions

import app.ui.UiUtils

import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.SplashFragment

class SplashCheckLambda(val fragment: SplashFragment) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        // Navigates only while still on the splash destination, so a later call after leaving it
        // does nothing.
        if (UiUtils.getFragmentAdOrNull(fragment)?.f()?.y == R.id.splashFragment)
            UiUtils.getFragmentAdOrNull(fragment)?.j(R.id.action_splashFragment_to_homeFragment, null)
    }
}
