package telrivik.screenmirroring.miracast.presentation.ui.fragments.home

import android.os.Bundle
import telrivik.screenmirroring.miracast.R
import app.ui.UiUtils

class NavigateToVideosAction(
    private val fragment: HomeFragment,
    private val args: Bundle
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        try {
            // The result flag is ignored. A null from findNavControllerOrNull or any exception leaves
            // the screen unchanged.
            UiUtils.findNavControllerOrNull(fragment)?.navigate(
                R.id.action_homeFragment_to_homeVideosFragment,
                args
            )
        } catch (e: Exception) {

        }
    }


}
