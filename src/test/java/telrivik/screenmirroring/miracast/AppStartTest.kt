/*
 * Launches the launcher activity and checks that it shows splashFragment, then lanuageFragment
 * once ten seconds of main-looper time have passed.
 */
package telrivik.screenmirroring.miracast

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherActivityShowsSplashThenTheLanguageScreenOnAFirstRun() {
        val activity = AppRunner.launch()
        assertEquals("splashFragment", AppRunner.destination(activity))
        // Moves the paused main looper's clock ahead ten seconds, so tasks posted with delays up
        // to then run before the second check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals("lanuageFragment", AppRunner.destination(activity))
    }
}
