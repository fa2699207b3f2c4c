/*
 * Robolectric tests that walk the onboarding flow after the language screen: the three welcome
 * cards, the option screen's header and footer buttons, the Wi-Fi step, the browser step, and
 * skipping. Each test starts from toWelcome, which launches a first run and presses OK on the
 * language screen. The tests then drive views by id name through the helpers in
 * SplashLanguageTest's companion. They check the navigation destination, the visible texts and the
 * saved preferences. Every click idles the main looper, so each assertion sees the screen after it
 * has settled.
 */
package telrivik.screenmirroring.miracast.onboarding

import android.content.ClipboardManager
import android.content.Context
import info.dvkr.screenstream.mjpeg.NetInterface
import java.net.InetAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import service.ServiceMessage
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.AppRunner.Companion.destination
import telrivik.screenmirroring.miracast.onboarding.SplashLanguageTest.Companion.click
import telrivik.screenmirroring.miracast.onboarding.SplashLanguageTest.Companion.exitStatusOfBack
import telrivik.screenmirroring.miracast.onboarding.SplashLanguageTest.Companion.prefs
import telrivik.screenmirroring.miracast.onboarding.SplashLanguageTest.Companion.text
import telrivik.screenmirroring.miracast.onboarding.SplashLanguageTest.Companion.toWelcome
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

/**
 * Robolectric supplies the Android framework on the JVM, so the activity, its views and
 * SharedPreferences run as they would on a device.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingStepsTest {

    @Test
    fun welcomeCardsOpenTheirOptionScreensAndBackLeavesTheApp() {
        val a = toWelcome()
        // Every welcome card leads to the same phoneToOptionFragment destination, and only the
        // title tells the three apart, so both are checked. Back returns to welcome before the
        // next card is tried.
        for ((card, title) in listOf("frag_wel_tv_btn" to "Phone to Smart TV", "frag_wel_pc_btn" to "Phone to PC / Laptop",
                "frag_wel_phone_btn" to "Phone to Phone")) {
            click(a, card)
            assertEquals("phoneToOptionFragment", destination(a))
            assertEquals(title, text(a, "title"))
            AppRunner.pressBack(a)
        }
        assertEquals("welcomeFragment", destination(a))
        // Back on the welcome screen exits the process. exitStatusOfBack turns that System.exit
        // into its status, 0 here, where staying would give null.
        assertEquals(0, exitStatusOfBack(a))
    }

    @Test
    fun phoneToOptionCardsFooterContentTitleBackAndSkip() {
        val a = toWelcome()
        click(a, "frag_wel_tv_btn")
        val tv = "Phone to Smart TV"
        val pc = "Phone to PC / Laptop"
        val phone = "Phone to Phone"
        // The two footer buttons lead to the two options not on screen, in the order TV, PC,
        // Phone. From TV, btn1 is PC and btn2 is Phone. From PC, btn1 is TV and btn2 is Phone.
        // From Phone, btn1 is TV and btn2 is PC. The six clicks cover each of these cases once and
        // end on TV.
        for ((card, title) in listOf("explore_btn1" to pc, "explore_btn1" to tv, "explore_btn2" to phone,
                "explore_btn2" to pc, "explore_btn2" to phone, "explore_btn1" to tv)) {
            click(a, card)
            assertEquals(title, text(a, "title"))
        }
        // From TV's option screen, each card or link opens its step screen, and back returns to
        // the option screen for the next one.
        for ((view, dest) in listOf("p_tv_card_tv" to "tvFragment", "p_tv_card_http" to "browserFragment",
                "p_http_view_list" to "supportedDevicesFragment")) {
            click(a, view)
            assertEquals(dest, destination(a))
            AppRunner.pressBack(a)
        }
        // The cycle above reached TV from Phone, and ob_top_back shows Phone again rather than
        // leaving the screen.
        click(a, "ob_top_back")
        assertEquals(phone, text(a, "title"))
        // Skip goes to homeFragment and stores step2 as true.
        click(a, "ob_top_skip")
        assertEquals("homeFragment", destination(a))
        assertEquals(true, prefs().getBoolean("step2", false))
    }

    @Test
    fun tvStepShowsWifiAndLeadsOn() {
        val a = toWelcome()
        click(a, "frag_wel_tv_btn")
        click(a, "p_tv_card_tv")
        // The Wi-Fi text is checked after a network change in each direction, with a settle
        // between so the fragment has updated.
        AppRunner.online(); AppRunner.settle()
        assertEquals("Wi-Fi connected", text(a, "frag_tv_wifi_text"))
        AppRunner.offline(); AppRunner.settle()
        assertEquals("Wi-Fi not connected", text(a, "frag_tv_wifi_text"))
        // From the TV step, explore_btn2 opens the browser step, and the browser step's header
        // icon comes back to the TV step.
        click(a, "explore_btn2")
        assertEquals("browserFragment", destination(a))
        click(a, "header_icon")
        assertEquals("tvFragment", destination(a))
        // Starting Miracast ends onboarding on homeMiraFragment and stores firstUser as the string
        // "0".
        click(a, "btn_start_mira_cast")
        assertEquals("homeMiraFragment", destination(a))
        assertEquals("0", prefs().getString("firstUser", null))
    }

    @Test
    fun browserStepShowsAndCopiesTheAddressAndLeadsOn() {
        val a = toWelcome()
        click(a, "frag_wel_tv_btn")
        click(a, "p_tv_card_http")
        MainActivity.mutableAppState.value = ServiceMessage.ServiceState(false, false, false,
            listOf(NetInterface("lo", InetAddress.getByName("127.0.0.1"))), null)
        SplashLanguageTest.idle(0)
        assertEquals("http://127.0.0.1:8080", text(a, "frag_http_ip_text"))
        // Copy places the same URL as the first item of the primary clip, read back through the
        // application's ClipboardManager.
        click(a, "frag_http_copy_ip")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("http://127.0.0.1:8080", clipboard.primaryClip!!.getItemAt(0).text.toString())
        click(a, "explore_btn2")
        assertEquals("tvFragment", destination(a))
        // explore_btn2 moved to the TV step, so ob_top_back returns to the browser step, where the
        // enable button is pressed.
        click(a, "ob_top_back")
        click(a, "frag_http_enable_btn")
        assertEquals("homeBrowserFragment", destination(a))
    }

    @Test
    fun skippingTheLastStepsGoesHomeAndLaterRunsStartThere() {
        val a = toWelcome()
        click(a, "frag_wel_tv_btn")
        click(a, "p_tv_card_tv")
        click(a, "ob_top_skip")
        assertEquals("homeFragment", destination(a))
        assertEquals("0", prefs().getString("firstUser", null))
        // Skipping from the TV step also writes firstUser. Clearing the preferences afterwards
        // lets a second full first run start in the same test.
        prefs().edit().clear().commit()
        val b = toWelcome()
        click(b, "frag_wel_tv_btn")
        click(b, "p_tv_card_http")
        // header_action on the browser step goes home as well.
        click(b, "header_action")
        assertEquals("homeFragment", destination(b))
        // A fresh launch after this onboarding, once ten seconds of splash have passed, starts on
        // homeFragment.
        val later = AppRunner.launch()
        SplashLanguageTest.idle(10)
        assertEquals("homeFragment", destination(later))
    }
}
