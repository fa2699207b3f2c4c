/*
 * Exercises home's entry points: the feature cards, the Roku and cast icons, the YouTube button,
 * the filter sheet and the exit sheet. toHome runs before each test and sets DiscoveryManager's
 * device property to two TVs on the loopback address. It also resets
 * CastPairingController.connectionFinished and launches to homeFragment, so every test starts from
 * the same screen. Tests that use back or the cards first dismiss the premium dialog through
 * closePremium. device reads the connected TV from the activity's FoldersViewModel, and
 * pickerNames reads the labels of the first shown ListView.
 */
package telrivik.screenmirroring.miracast.home

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.cast.ui.CastPairingController
import app.cast.ui.PremiumDialogFragment
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.AppRunner.Companion.find
import viewmodel.FoldersViewModel

/** Home's cards, device icons and TV apps, from the app's start, with TVs named by the setting. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var activity: Activity

    @Before
    fun toHome() {
        // Each ';'-separated entry reads name|type|address, which is why the Roku icon later lists
        // only "Den Roku (Roku)".
        System.setProperty(DiscoveryManager.DEVICES_PROPERTY, "Den Roku|Roku|127.0.0.1;Hall Cast|Cast|127.0.0.1")
        // The flag is reached through the class, so without this reset a value left by an earlier
        // test in the JVM would carry over.
        CastPairingController.connectionFinished = false
        activity = AppRunner.launchHome()
        assertEquals("homeFragment", AppRunner.destination(activity))
    }

    /**
     * The default of 0 runs only the main-looper work already due; callers pass more for delayed
     * navigation.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun click(id: String) = find(activity, id).performClick().also { idle(600) }

    /**
     * The labels come from each adapter item's toString, e.g. "Den Roku (Roku)".
     */
    private fun pickerNames() = AppRunner.shown().filterIsInstance<ListView>().first().let { l -> (0 until l.count).map { l.getItemAtPosition(it).toString() } }

    /** The premium dialog of the first view would take the back presses. */
    private fun closePremium() {
        ((activity as FragmentActivity).supportFragmentManager.findFragmentByTag("DIALOG") as DialogFragment).dismiss()
        idle()
    }

    private fun device(): ConnectableDevice? = (activity as FragmentActivity).getViewModel<FoldersViewModel>().connectedDevice

    @Test
    fun mirroringCardOpensTheMiracastScreenAndBrowserTheBrowserScreen() {
        closePremium()
        click("frag_home_mira")
        assertEquals("homeMiraFragment", AppRunner.destination(activity))
        AppRunner.pressBack(activity)
        idle(2500)
        click("frag_home_browser")
        assertEquals("homeBrowserFragment", AppRunner.destination(activity))
    }

    @Test
    fun aReturnFromTheGuideToTheMiracastScreenAndFromThereHomeBringsBackEachToolbar() {
        closePremium()
        click("frag_home_mira")
        click("iv_guide_floating")
        AppRunner.pressBack(activity)
        idle(100)
        // These lookups check that the Miracast toolbar views are back after leaving the guide.
        for (id in listOf("titleText", "homeBack", "homeWifiTv")) find(activity, id)
        click("homeBack")
        assertEquals("homeFragment", AppRunner.destination(activity))
        for (id in listOf("actMainWifiTv", "icProVersion", "impDevices", "help", "btnSettings")) find(activity, id)
        // Home's toolbar ids must be found, and the Miracast toolbar ids must be gone from every
        // shown view.
        assertTrue(AppRunner.shown().none { AppRunner.idName(it) == "homeBack" || AppRunner.idName(it) == "titleText" })
    }

    @Test
    fun videosCardConnectsATvThenOpensTheVideoList() {
        // The three Android 13 media permissions are granted up front, so the Videos card goes on
        // to the TV picker.
        shadowOf(activity.application).grantPermissions(
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"
        )
        click("frag_home_videos")
        AppRunner.pickTv("Hall Cast")
        assertEquals("Hall Cast", device()?.friendlyName)
        assertEquals("homeVideosFragment", AppRunner.destination(activity))
    }

    @Test
    fun refusedMediaPermissionShowsThePermissionDialog() {
        click("frag_home_audios")
        // The refused request keeps home as the destination and raises the dialog that holds
        // confirm_btn.
        AppRunner.answerPermissions(activity, false)
        idle()
        assertTrue(find(activity, "confirm_btn").isShown)
        assertEquals("homeFragment", AppRunner.destination(activity))
    }

    @Test
    fun youtubeWithoutNetworkShowsTheNoInternetDialog() {
        AppRunner.offline()
        click("yt_btn")
        assertTrue(find(activity, "btnOpenWifiSettings").isShown)
        click("btnCancel")
        assertTrue(AppRunner.shown().none { AppRunner.idName(it) == "btnOpenWifiSettings" })
    }

    @Test
    fun rokuIconListsRokuTvsAndPickingOneConnectsIt() {
        click("iv_roku_frag_home")
        assertEquals(listOf("Den Roku (Roku)"), pickerNames())
        AppRunner.pickTv("Den Roku")
        assertTrue(device()!!.isConnected)
    }

    @Test
    fun filterSheetRefusesAnEmptyChoice() {
        click("iv_cast_frag_home")
        AppRunner.shown().filterIsInstance<Button>().first { it.text == "Filter" }.performClick()
        idle()
        // After one click on each of the five rows no box is left checked, which gives the empty
        // choice.
        for (row in listOf("chrome_view", "dlna_view", "roku_view", "fire_view", "apple_view")) click(row)
        for (box in listOf("chrome_checkBox", "dlna_checkBox", "roku_checkBox", "fire_checkBox", "apple_checkBox")) {
            assertFalse(box, (find(activity, box) as android.widget.CheckBox).isChecked)
        }
        click("filter_apply")
        assertEquals("Please select at least one device", ShadowToast.getTextOfLatestToast())
        // The refused apply leaves the sheet open.
        assertTrue(find(activity, "filter_apply").isShown)
    }

    @Test
    fun castIconWhenConnectedOffersToDisconnect() {
        click("iv_roku_frag_home")
        AppRunner.pickTv("Den Roku")
        val tv = device()!!
        click("iv_cast_frag_home")
        // With a TV connected, the cast icon offers Disconnect. Pressing it disconnects that same
        // device object and clears the view model's reference.
        AppRunner.shown().filterIsInstance<Button>().first { it.text == "Disconnect" }.performClick()
        idle(600)
        assertFalse(tv.isConnected)
        assertNull(device())
    }

    @Test
    fun youtubeLaunchesOnThePickedTvWithTheSuccessToast() {
        click("yt_btn")
        AppRunner.pickTv("Den Roku")
        // Polls up to 100 times, each a 20 ms real sleep plus a looper run, about two seconds in
        // all. It returns as soon as "Success" is the latest toast; otherwise it fails with the
        // last toast text.
        repeat(100) {
            if (ShadowToast.getTextOfLatestToast() == "Success") return
            Thread.sleep(20)
            idle()
        }
        fail("no success toast; last: " + ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backOpensTheExitSheetAndExitLeaves() {
        closePremium()
        AppRunner.pressBack(activity)
        idle()
        val exit = find(activity, "btnExit")
        // checkExit throws instead of letting System.exit end the test JVM, and the message
        // carries the status. checkPermission is emptied so every other check passes.
        val trap = object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        }
        @Suppress("DEPRECATION") System.setSecurityManager(trap)
        try {
            exit.performClick()
            fail("Exit did not leave")
        } catch (e: SecurityException) {
            assertEquals("exit 0", e.message)
        } finally {
            // Cleared in finally so later tests run without the trap, whether or not exit was
            // reached.
            @Suppress("DEPRECATION") System.setSecurityManager(null)
        }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun premiumDialogOpensOnTheFirstView() {
        // Without closePremium the dialog tagged DIALOG is still there right after launch.
        assertTrue((activity as FragmentActivity).supportFragmentManager.findFragmentByTag("DIALOG") is PremiumDialogFragment)
    }
}
