/*
 * Navigates from the home screen to the mira screen when invoked; the Boolean argument is not
 * read, and a null nav controller or a thrown exception leaves the screen unchanged.
 */
package app.home.callbacks

import app.ui.UiUtils
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment

class HomeMiraNavigator(val homeFragment: HomeFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        try {
            UiUtils.findNavControllerOrNull(
                homeFragment
            )?.navigate(
                R.id.action_homeFragment_to_homeMiraFragment, null
            )
        } catch (e: Exception) {
        }
    }
}
