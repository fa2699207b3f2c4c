/*
 * Handles back presses on the videos screen, navigating up only when the stored time of the last
 * accepted press is more than one whole second old, so rapid repeated presses are ignored.
 */
package app.home.callbacks

import androidx.activity.OnBackPressedCallback
import prefs.AppPrefs
import app.ui.UiUtils
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment
import java.util.Calendar
import java.util.concurrent.TimeUnit

class HomeVideosBackCallback(private val fragment: HomeVideosFragment) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val navController = UiUtils.findNavControllerOrNull(fragment)
        if (navController?.currentDestination?.id == R.id.homeVideosFragment) {
            val controller = UiUtils.findNavControllerOrNull(fragment)
            if (controller != null) {
                // Navigates up only when more than a second has passed since the last time
                val lastBackPressTime = AppPrefs.lastBackPressTime
                val currentTime = Calendar.getInstance().timeInMillis
                val elapsedMillis = currentTime - lastBackPressTime
                // toSeconds truncates, so 1999 ms gives 1 and is rejected; at least 2000 ms must
                // pass before navigating up.
                if (TimeUnit.MILLISECONDS.toSeconds(elapsedMillis).toInt() > 1) {
                    // The stored time changes only on accepted presses, so rejected presses do not
                    // restart the wait.
                    AppPrefs.lastBackPressTime = Calendar.getInstance().timeInMillis
                    controller.navigateUp()
                }
            }
        }

    }
}
