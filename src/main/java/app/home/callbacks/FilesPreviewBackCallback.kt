/*
 * Handles the system back press on the files preview screen. It first closes any open launch
 * session on the media player. It then navigates up only when the current destination is
 * filesPreviewFragment and the debounce window has passed. The time of the last accepted press is
 * read from and written to AppPrefs.lastBackPressTime.
 */
package app.home.callbacks

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import prefs.AppPrefs
import app.ui.UiUtils
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Created enabled, so while registered it takes every back press from the default handling.
 */
class FilesPreviewBackCallback(
    private val fragment: FilesPreviewFragment,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // This runs before the destination and timing checks, so media is closed even when the
        // press is then ignored.
        fragment.launchSession?.let {
            fragment.mediaPlayer?.closeMedia(it, null)
        }
        // This is false when no nav controller is found or the destination differs, and then
        // nothing navigates.
        val isCurrentDestinationHome =
            UiUtils.findNavControllerOrNull(fragment)
                ?.currentDestination?.id == R.id.filesPreviewFragment

        if (isCurrentDestinationHome) {
            val navController = fragment.findNavController()

            val pressTimeInMilliSeconds: Long = AppPrefs.lastBackPressTime

            val currentTimeInMillis = Calendar.getInstance().timeInMillis
            val differenceInMilliSeconds = currentTimeInMillis - pressTimeInMilliSeconds


            // toSeconds truncates, so more than one whole second is needed: 1999 ms gives 1 and
            // the press is ignored, while 2000 ms gives 2 and the press navigates.
            val differenceInSeconds =
                TimeUnit.MILLISECONDS.toSeconds(differenceInMilliSeconds).toInt()

            // Debounce repeated back presses
            if (differenceInSeconds > 1) {
                // The stamp is updated only on an accepted press, so ignored presses do not extend
                // the window.
                AppPrefs.lastBackPressTime = Calendar.getInstance().timeInMillis
                navController.navigateUp()
            }
        }
    }
}
