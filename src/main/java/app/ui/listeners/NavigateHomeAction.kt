/*
 * Returns to the home screen by popping the back stack down to the home destination.
 */
package app.ui.listeners

import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

class NavigateHomeAction (
    private val activity: MainActivity
) : (Boolean) -> Unit {

    override fun invoke(removeDuplicate: Boolean) {
        // Passing false keeps home itself on the stack, and a null navController does nothing.
        activity.navController?.popBackStack(R.id.homeFragment, false)
    }
}
