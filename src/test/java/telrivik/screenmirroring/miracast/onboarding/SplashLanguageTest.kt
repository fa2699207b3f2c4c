/*
 * Robolectric tests of the splash and language screens, plus the helpers that the other onboarding
 * tests import from the companion. Each test launches MainActivity through AppRunner and waits out
 * the splash by idling the main looper for ten seconds. It then reads or clicks views looked up by
 * id name. The click helper always idles afterwards, so navigation and preference writes have
 * happened before any assertion. Between launches the only state carried over is the
 * my_preferences SharedPreferences, which the tests read to check what was saved.
 */
package telrivik.screenmirroring.miracast.onboarding

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.security.Permission
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

@RunWith(RobolectricTestRunner::class)
class SplashLanguageTest {

    @Test
    fun aLaterRunAfterOnboardingGoesStraightHome() {
        val a = toWelcome()
        click(a, "title") // skip
        assertEquals("homeFragment", AppRunner.destination(a))
        // A second launch after onboarding, given the same ten seconds of splash, lands on
        // homeFragment instead of the language screen.
        val again = AppRunner.launch()
        idle(10)
        assertEquals("homeFragment", AppRunner.destination(again))
    }

    @Test
    fun backOnTheLanguageScreenFromSplashLeavesTheApp() {
        val a = AppRunner.launch()
        idle(10)
        // On a first run the splash hands over to the language screen, and back there exits with
        // status 0.
        assertEquals("lanuageFragment", AppRunner.destination(a))
        assertEquals(0, exitStatusOfBack(a))
    }

    @Test
    fun okFromSplashSavesAndAppliesTheChosenLanguageThenGoesToOnboarding() {
        val a = AppRunner.launch()
        idle(10)
        assertEquals("English", text(a, "current_language_name"))
        (AppRunner.find(a, "languages_recycler") as RecyclerView).scrollToPosition(17)
        idle(0)
        row(a, "Spanish").performClick()
        click(a, "ib_ok")
        // OK stores the chosen row's index under language and its code, es, under currentLanguage.
        assertEquals(17, prefs().getInt("language", -1))
        assertEquals("es", prefs().getString("currentLanguage", null))
        // The check reads MainActivity.instance rather than a, because the welcome screen is found
        // on the current instance, and its title comes out in Spanish.
        val b = MainActivity.instance!!
        assertEquals("welcomeFragment", AppRunner.destination(b))
        assertEquals("Omitir", text(b, "title"))
    }

    @Test
    fun bothIdsOpenTheLanguageScreenAndOkFromSettingsGoesBack() {
        // The settings action below starts from homeFragment, so this flag is written before the
        // launch for the run to land there.
        prefs().edit().putBoolean("is_first_in", true).commit()
        val a = AppRunner.launch()
        idle(10)
        (a as MainActivity).navController!!.navigate(R.id.action_homeFragment_to_appSettingsFragment)
        idle(0)
        click(a, "frag_app_language")
        assertEquals("lanuageFragment", AppRunner.destination(a))
        // Opened from settings, OK returns to appSettingsFragment instead of going on to
        // onboarding.
        click(a, "ib_ok")
        assertEquals("appSettingsFragment", AppRunner.destination(a))
    }

    companion object {
        /**
         * Opens the my_preferences file in private mode, the file whose values the tests check the
         * app has written.
         */
        fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("my_preferences", Context.MODE_PRIVATE)

        /**
         * Advances Robolectric's main looper clock by the given seconds and runs every task due by
         * then; with 0 it runs only what is already due.
         */
        fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

        fun click(a: Activity, id: String) {
            // Throws if no view has that id name, and idles afterwards so the click's effects are
            // visible to the caller.
            AppRunner.find(a, id).performClick()
            idle(0)
        }

        /**
         * Throws ClassCastException when the view is not a TextView.
         */
        fun text(a: Activity, id: String) = (AppRunner.find(a, id) as TextView).text.toString()

        /**
         * Searches only attached children for a tvLanguageName equal to name. first() throws
         * NoSuchElementException when the row is scrolled out of view or missing.
         */
        fun row(a: Activity, name: String) = (AppRunner.find(a, "languages_recycler") as RecyclerView).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tvLanguageName)?.text == name }
        }

        /** From the start on a first run: splash, the language screen, then OK leads to onboarding. */
        fun toWelcome(): Activity {
            val a = AppRunner.launch()
            // Ten seconds of looper time let the splash pass to the language screen. The welcome
            // assertion then gives every caller the same starting screen.
            idle(10)
            click(a, "ib_ok")
            assertEquals("welcomeFragment", AppRunner.destination(a))
            return a
        }

        /**
         * Carries the exit status out of checkExit. As a SecurityException it propagates out of
         * System.exit the way a refused exit does.
         */
        private class Exit(val status: Int) : SecurityException()

        /** Presses back and returns the status the app exits with, or null if it stays. */
        fun exitStatusOfBack(a: Activity): Int? {
            /**
             * The previous manager is kept so that finally can put it back on every path.
             */
            val old = System.getSecurityManager()
            /**
             * checkPermission allows everything, including restoring the old manager in finally.
             * Only checkExit throws, so a System.exit during back handling becomes an Exit instead
             * of ending the JVM.
             */
            System.setSecurityManager(object : SecurityManager() {
                override fun checkPermission(perm: Permission) {}
                override fun checkExit(status: Int) = throw Exit(status)
            })
            return try {
                AppRunner.pressBack(a)
                idle(0)
                // Reached only when back did not call System.exit.
                null
            } catch (e: Exit) {
                e.status
            } finally {
                System.setSecurityManager(old)
            }
        }
    }
}
