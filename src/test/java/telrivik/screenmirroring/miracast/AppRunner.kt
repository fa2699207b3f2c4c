package telrivik.screenmirroring.miracast

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import app.ui.PreferenceStore
import java.io.File
import java.time.Duration
import mediastore.MediaStoreProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.android.controller.ActivityController
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

/**
 * The start command (see README): launches the manifest's launcher activity under Robolectric,
 * runs the steps given in -Dsteps (separated by ';'), and after each one prints the destination and
 * the visible texts, and saves a screenshot under the checkout's target/screens/. The files of -Dmedia.dir are the
 * phone's media (MediaStoreProvider).
 * Steps: click:ID[#N] (a list row through its list)  type:ID=TEXT  back  grant:PERMISSION  result:ok|cancel  wait:MS
 * leave  return (the app to the background and back)
 */
@RunWith(RobolectricTestRunner::class)
class AppRunner {

    @Test
    fun run() {
        val steps = System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        // Android starts the manifest's providers with the process, Robolectric doesn't: androidx.startup's
        // starts ProcessLifecycleOwner, whose return to the foreground the app-open ad waits for.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val activity = launch()
        report(activity, 0, "start")
        steps.forEachIndexed { i, step ->
            val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "click" -> find(activity, arg).let { v ->
                    // A finger on a view lands on it, or on the row (e.g. a TV in the device picker, clicked through
                    // its list) or clickable card around it (e.g. a thumbnail's).
                    val hit = generateSequence(v) { it.parent as? View }.first { it.isClickable || it.parent is android.widget.AdapterView<*> || it.parent !is View }
                    val list = hit.parent as? android.widget.AdapterView<*>
                    if (list != null) list.performItemClick(hit, list.getPositionForView(hit), 0) else hit.performClick()
                }
                "type" -> (find(activity, arg.substringBefore('=')) as EditText).setText(arg.substringAfter('='))
                "back" -> pressBack(activity)
                "grant" -> shadowOf(activity.application).grantPermissions(arg)
                "result" -> answer(activity, arg == "ok")
                "leave" -> leave()
                "return" -> controller.restart().resume()
                "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(arg.toLong()))
                else -> error("unknown step $step")
            }
            shadowOf(Looper.getMainLooper()).idle()
            report(activity, i + 1, step)
        }
    }

    companion object {
        /** The last launched activity's controller, to send it to the background and back. */
        lateinit var controller: ActivityController<Activity>

        fun launch(): Activity {
            val context = RuntimeEnvironment.getApplication()
            // The system's media provider, which the app queries for the files of -Dmedia.dir.
            Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
            val info = context.packageManager.resolveActivity(launcher, 0)!!.activityInfo
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(info.name) as Class<Activity>
            controller = Robolectric.buildActivity(cls, launcher.setClassName(context, info.name))
            val activity = controller.setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }

        /** Sends the app to the background, for long enough that ProcessLifecycleOwner sees it stop. */
        fun leave() {
            controller.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        }

        /**
         * Starts as a returning user does (past splash, language and onboarding) and waits on home.
         * With [premiumDialog] false, the premium dialog of the first home view stays shut.
         */
        fun launchHome(premiumDialog: Boolean = true): Activity {
            MainActivity.isVisible = !premiumDialog
            MainActivity.isDialogBlocked = !premiumDialog
            PreferenceStore(RuntimeEnvironment.getApplication()).put("is_first_in", true)
            val activity = launch()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
            if (!premiumDialog) MainActivity.isDialogBlocked = false // the shown dialog blocks itself
            return activity
        }

        /** The device online: Robolectric's default network has no capabilities, and the app asks for internet. */
        fun goOnline() {
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
            val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        }

        /** The root views of all open windows, bottom first: the activity, dialogs, sheets, overlays. */
        fun windows(): List<View> {
            val global = Class.forName("android.view.WindowManagerGlobal")
            val instance = global.getMethod("getInstance").invoke(null)
            val field = global.getDeclaredField("mViews").apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            return (field.get(instance) as List<View>).toList()
        }

        fun idName(v: View): String? =
            if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

        private fun all(v: View): Sequence<View> = sequence {
            yield(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
        }

        /** The shown views of all windows, top window first. */
        fun shown(): List<View> = windows().reversed().flatMap { all(it).filter(View::isShown).toList() }

        /** The N-th shown view (default the first) with that id name, top window first. */
        fun find(activity: Activity, spec: String): View {
            val name = spec.substringBefore('#')
            val index = spec.substringAfter('#', "0").toInt()
            return shown().filter { idName(it) == name }.getOrNull(index)
                ?: error("no shown view with id $spec")
        }

        /** Picks the TV of that name in the open device picker. */
        fun pickTv(name: String) {
            val list = shown().filterIsInstance<ListView>().first()
            list.performItemClick(null, (0 until list.count).first { list.getItemAtPosition(it).toString().startsWith(name) }, 0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        }

        fun pressBack(activity: Activity) {
            val top = windows().lastOrNull() ?: activity.window.decorView
            top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }

        fun answer(activity: Activity, ok: Boolean) {
            val code = if (ok) Activity.RESULT_OK else Activity.RESULT_CANCELED
            val started = shadowOf(activity).nextStartedActivityForResult
            // A system screen started from a pending intent, e.g. the media provider's delete consent.
            val sent = shadowOf(activity).lastIntentSenderRequest
            if (started == null && sent != null) (activity as ComponentActivity).activityResultRegistry.dispatchResult(sent.requestCode, code, Intent())
            else shadowOf(activity).receiveResult((started ?: error("no activity started for a result")).intent, code, Intent())
        }

        fun destination(activity: Activity): String {
            val host = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
                ?.filterIsInstance<NavHostFragment>()?.firstOrNull() ?: return "-"
            val dest = host.navController.currentDestination ?: return "-"
            return runCatching { activity.resources.getResourceEntryName(dest.id) }.getOrDefault(dest.id.toString())
        }

        fun report(activity: Activity, n: Int, step: String) {
            println("== step $n: $step | activity ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""} | destination ${destination(activity)}")
            val roots = windows()
            for (root in roots) for (v in all(root)) {
                if (v is TextView && v.isShown && v.text.isNotBlank()) println("  ${idName(v) ?: "-"}: ${v.text.toString().replace('\n', ' ')}")
            }
            screenshot(roots, "%02d-%s".format(n, step.replace(Regex("[^A-Za-z0-9_]+"), "_").take(40)))
        }

        fun screenshot(roots: List<View>, name: String) {
            val base = roots.firstOrNull() ?: return
            if (base.width <= 0 || base.height <= 0) return
            val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            for (root in roots) {
                if (root.width <= 0 || root.height <= 0) continue
                val at = IntArray(2).also { root.getLocationOnScreen(it) }
                canvas.save()
                canvas.translate(at[0].toFloat(), at[1].toFloat())
                root.draw(canvas)
                canvas.restore()
            }
            val file = File(System.getProperty("basedir"), "target/screens/$name.png").apply { parentFile.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  screenshot: $file")
        }
    }
}
