package telrivik.screenmirroring.miracast

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.mov.QuickTimeDirectory
import com.drew.metadata.mov.media.QuickTimeVideoDirectory
import com.drew.metadata.mp4.Mp4Directory
import com.drew.metadata.mp4.media.Mp4VideoDirectory
import app.ui.PreferenceStore
import java.io.File
import java.time.Duration
import java.util.Locale
import mediastore.MediaStoreProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

/**
 * The start command (see README): launches the manifest's launcher activity under Robolectric,
 * runs the steps given in -Dsteps (separated by ';'), and after each one prints the destination and
 * the visible texts, and saves a screenshot under the checkout's target/screens/. The files of -Dmedia.dir are the
 * phone's media (MediaStoreProvider), in its shared storage.
 * Steps: click:ID[#N] (a finger's tap)  swipe:ID  tap:TEXT  scroll:ID  type:ID=TEXT  back  grant:PERMISSION
 * notification:TEXT  allow|deny  result:ok|cancel  wait:MS  hold:SECONDS  leave  return (the app to the background and back)
 * online|offline  display:add|remove. The host plays Android's part: the device starts on Wi-Fi with internet,
 * the app's services run, and the steps follow a recreated activity.
 */
@RunWith(RobolectricTestRunner::class)
class AppRunner {

    @Test
    fun run() {
        val steps = System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        // Android starts the manifest's providers with the process, Robolectric doesn't: androidx.startup's
        // starts ProcessLifecycleOwner, whose return to the foreground the app-open ad waits for.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        online()
        launch()
        report(controller.get(), 0, "start")
        steps.forEachIndexed { i, step ->
            // The activity the app shows now: a recreate (a theme or language change) makes a new one.
            val activity = controller.get()
            val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            check(verb !in setOf("click", "swipe", "tap", "type", "scroll") || !asking(activity)) { "the permission dialog is open: allow or deny" }
            when (verb) {
                "click" -> click(find(activity, arg.substringBefore('@')), arg.substringAfter('@', "0.5").toFloat())
                "swipe" -> swipe(find(activity, arg))
                "notification" -> notification(arg)
                "tap" -> tap(arg)
                "scroll" -> find(activity, arg).let { if (it is ListView) it.scrollListBy(it.height) else it.scrollBy(0, it.height) }
                "type" -> (find(activity, arg.substringBefore('=')) as EditText).setText(arg.substringAfter('='))
                "back" -> pressBack(activity)
                "grant" -> grant(arg)
                "allow", "deny" -> answerPermissions(activity, verb == "allow")
                "result" -> answer(activity, arg == "ok")
                "leave" -> leave()
                "return" -> controller.restart().resume()
                "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(arg.toLong()))
                "hold" -> hold(arg.toLong() * 1000, clock = true)
                "online" -> online()
                "offline" -> offline()
                "display" -> display(arg == "add")
                else -> error("unknown step $step")
            }
            settle()
            report(controller.get(), i + 1, step)
        }
    }

    companion object {
        /** The last launched activity's controller, to send it to the background and back. */
        lateinit var controller: ActivityController<Activity>

        fun launch(): Activity {
            val context = RuntimeEnvironment.getApplication()
            // The system's media provider, which the app queries for the files of -Dmedia.dir.
            Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
            System.getProperty(MediaStoreProvider.DIR_PROPERTY)?.let { dir ->
                File(dir).walk().filter(File::isFile).forEach(::describe)
                ShadowEnvironment.setExternalStorageDirectory(File(dir).toPath())
            }
            // An earlier app in this JVM ends with its process: its media server lets go of port 1025.
            MainActivity.instance?.server?.stop()
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
            val info = context.packageManager.resolveActivity(launcher, 0)!!.activityInfo
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(info.name) as Class<Activity>
            services.clear()
            displays.clear()
            toasts = shadowOf(context).shownToasts.size
            controller = Robolectric.buildActivity(cls, launcher.setClassName(context, info.name))
            val activity = controller.setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }

        /**
         * What a phone's MediaMetadataRetriever reads from a video of -Dmedia.dir (MP4 or QuickTime), by its path and
         * its file URI: the length in ms, the width and the height.
         */
        private fun describe(file: File) {
            val read = runCatching { ImageMetadataReader.readMetadata(file) }.getOrNull() ?: return
            val seconds = read.getFirstDirectoryOfType(Mp4Directory::class.java)?.getRational(Mp4Directory.TAG_DURATION_SECONDS)
                ?: read.getFirstDirectoryOfType(QuickTimeDirectory::class.java)?.getRational(QuickTimeDirectory.TAG_DURATION_SECONDS)
            val size = read.getFirstDirectoryOfType(Mp4VideoDirectory::class.java)?.let { it.getString(Mp4VideoDirectory.TAG_WIDTH) to it.getString(Mp4VideoDirectory.TAG_HEIGHT) }
                ?: read.getFirstDirectoryOfType(QuickTimeVideoDirectory::class.java)?.let { it.getString(QuickTimeVideoDirectory.TAG_WIDTH) to it.getString(QuickTimeVideoDirectory.TAG_HEIGHT) }
            val values = mapOf(MediaMetadataRetriever.METADATA_KEY_DURATION to seconds?.let { (it.toDouble() * 1000).toLong().toString() },
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to size?.first, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to size?.second)
            for ((key, value) in values) if (value != null) {
                ShadowMediaMetadataRetriever.addMetadata(file.absolutePath, key, value)
                ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)), key, value)
            }
        }

        /** The services the app started and the system keeps running, by class name. */
        val services = mutableMapOf<String, ServiceController<out Service>>()
        private var startId = 0

        /**
         * Hands the intents the app sent to its services on to them, as the system does: a service is created
         * for its first intent, and destroyed once it is stopped or stops itself. Returns whether any came.
         */
        fun deliver(): Boolean {
            val app = RuntimeEnvironment.getApplication()
            var came = false
            while (true) {
                val intent = shadowOf(app).nextStoppedService ?: break
                services.remove(intent.component?.className)?.destroy()
                came = true
            }
            while (true) {
                val intent = shadowOf(app).nextStartedService ?: break
                val name = intent.component?.className ?: continue
                @Suppress("UNCHECKED_CAST")
                val running = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
                running.withIntent(intent).startCommand(0, ++startId)
                came = true
            }
            services.entries.removeAll { (_, it) -> shadowOf(it.get()).isStoppedBySelf.also { stopped -> if (stopped) it.destroy() } }
            shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(
                services.keys.map { ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, it) } })
            return came
        }

        /** Runs the main looper, the services getting their intents, until neither has more to do. */
        fun settle() {
            do shadowOf(Looper.getMainLooper()).idle() while (deliver())
        }

        /**
         * Lets real time pass, [ms] at most or until [done], while the main looper runs and the services get
         * their intents (the app's servers answer other programs meanwhile). With [clock], the app's clock
         * follows, as on a phone. Returns whether [done] came.
         */
        fun hold(ms: Long, done: () -> Boolean = { false }, clock: Boolean = false): Boolean {
            var last = System.currentTimeMillis()
            val end = last + ms
            while (!done()) {
                val now = System.currentTimeMillis()
                if (now >= end) return false
                if (clock) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
                last = now
                settle()
                Thread.sleep(10)
            }
            return true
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

        private fun connectivity() = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!

        /** The device on Wi-Fi with internet; the callbacks that the app and the stream registered hear of it. */
        fun online() {
            val manager = connectivity()
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
            val wifi = ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)
            shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
        }

        /** The device off the network, told to the same callbacks. */
        fun offline() {
            val manager = connectivity()
            val network = manager.activeNetwork ?: return
            shadowOf(manager).setActiveNetworkInfo(null)
            shadowOf(manager).networkCallbacks.forEach { it.onLost(network) }
        }

        /** Grants a permission; for the overlay permission, Settings.canDrawOverlays then answers true. */
        fun grant(permission: String) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)
            if (permission == Manifest.permission.SYSTEM_ALERT_WINDOW) ShadowSettings.setCanDrawOverlays(true)
        }

        /** Whether the activity's runtime permission request waits for the system dialog's answer. */
        fun asking(activity: Activity) =
            Activity::class.java.getDeclaredField("mHasCurrentPermissionsRequest").apply { isAccessible = true }.getBoolean(activity)

        /** Answers the pending runtime permission request as the system dialog does, all allowed or all denied. */
        fun answerPermissions(activity: Activity, allow: Boolean) {
            val asked = generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .first { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
            val names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
            val app = shadowOf(activity.application)
            if (allow) app.grantPermissions(*names) else app.denyPermissions(*names)
            val results = IntArray(names.size) { if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
            shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results))
        }

        /** The presentation displays added, last on top. */
        private val displays = mutableListOf<Int>()

        /** A wireless presentation display appears, as when a Miracast TV connects, or the last one goes. */
        fun display(add: Boolean) {
            if (add) displays += ShadowDisplayManager.addDisplay("w480dp-h800dp") else ShadowDisplayManager.removeDisplay(displays.removeLast())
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

        /**
         * A finger's tap at the centre of [v] as it shows, delivered as the system does: a disabled view takes it and
         * does nothing, a view that takes no clicks leaves it to the row or card around it, and a list clicks its row
         * once the pressed state has shown. [across] puts the finger at that part of the view's width instead (a star
         * of a rating bar).
         */
        fun click(v: View, across: Float = 0.5f) {
            val place = place(v)
            touch(v, listOf(place.width() * across to place.height() / 2f))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 1L))
        }

        /** A finger drawn across [v] as it shows, from near its top left to near its bottom right, after resting on it. */
        fun swipe(v: View) {
            val place = place(v)
            touch(v, listOf(0.1f, 0.3f, 0.5f, 0.7f, 0.9f).map { place.width() * it to place.height() * it }, rest = 250)
        }

        /** Where [v] shows in its window (its part that is not scrolled away or cut off). */
        private fun place(v: View): Rect = Rect().also { check(v.isShown && v.getGlobalVisibleRect(it)) { "${idName(v)} is off the screen" } }

        /**
         * A finger on [v]: down at the first of [points] (from the top left of where [v] shows), moving through the
         * others, up at the last. Each event goes to the root of [v]'s window at its place there, as the system
         * delivers it, with the screen's place as its raw one. The finger rests [rest] ms of real time before it moves
         * (a drag, not a tap, for the floating overlays).
         */
        fun touch(v: View, points: List<Pair<Float, Float>>, rest: Long = 0) {
            val place = place(v).apply { origin(v.rootView).let { offset(it[0], it[1]) } }
            val onScreen = points.map { (x, y) -> place.left + x to place.top + y }
            val root = target(v.rootView, onScreen[0].first, onScreen[0].second)
            covered = if (root == v.rootView) null else "${idName(v)} is under ${name(root)}, which took the tap"
            val actions = listOf(MotionEvent.ACTION_DOWN) + List(onScreen.size - 1) { MotionEvent.ACTION_MOVE } + MotionEvent.ACTION_UP
            val down = SystemClock.uptimeMillis()
            actions.forEachIndexed { i, action ->
                if (i == 1 && rest > 0) Thread.sleep(rest)
                if (i > 0) pass(20)
                val (x, y) = onScreen[minOf(i, onScreen.size - 1)]
                val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
                event.source = InputDevice.SOURCE_TOUCHSCREEN
                origin(root).let { event.offsetLocation(-it[0].toFloat(), -it[1].toFloat()) } // where the window is now (a dragged overlay moves)
                root.dispatchTouchEvent(event)
                event.recycle()
            }
            pass(20)
        }

        /** What covered the view of the last tap, when a window above it took the tap; the report says it. */
        var covered: String? = null

        private fun origin(root: View) = IntArray(2).also { root.getLocationOnScreen(it) }

        /**
         * The window that a finger at ([x], [y]) on the screen reaches, as the system picks it: the top one (overlays
         * above the app's windows) that shows at that place and takes touches, or a touch-modal one above (a dialog,
         * a sheet), which takes every touch on the screen; else [root], the tapped view's own.
         */
        private fun target(root: View, x: Float, y: Float): View {
            fun params(w: View) = w.layoutParams as? WindowManager.LayoutParams
            fun flags(w: View) = params(w)?.flags ?: 0
            val top = windows().sortedBy { (params(it)?.type ?: 0) >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW }
            return top.subList(top.indexOf(root) + 1, top.size).lastOrNull { w ->
                val at = origin(w)
                val modal = flags(w) and (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0
                w.isShown && flags(w) and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0 &&
                    (modal || Rect(at[0], at[1], at[0] + w.width, at[1] + w.height).contains(x.toInt(), y.toInt()))
            } ?: root
        }

        /** A window's name for the report: its first shown text, or else the id (or kind) of the first view it shows. */
        private fun name(w: View) = all(w).filter(View::isShown).firstNotNullOfOrNull { (it as? TextView)?.text?.takeIf(CharSequence::isNotBlank) }
            ?.let { "the window reading \"$it\"" } ?: all(w).first { it.isShown && it !is ViewGroup }.let { "the window showing ${idName(it) ?: it.javaClass.simpleName}" }

        /**
         * Lets [ms] of the main looper's time pass, its tasks run in their turn: the screen's frames move the clock on
         * as they come, so an animation that asks for the next frame as long as a finger is down ends with the time.
         */
        fun pass(ms: Long) {
            val looper = shadowOf(Looper.getMainLooper())
            val end = SystemClock.uptimeMillis() + ms
            while (looper.nextScheduledTaskTime.toMillis() in 1..end) looper.runOneTask()
            if (SystemClock.uptimeMillis() < end) looper.idleFor(Duration.ofMillis(end - SystemClock.uptimeMillis()))
        }

        /** Clicks the shown view that reads [text], or the nearest clickable view around it (a tab, a row). */
        fun tap(text: String) {
            val v = shown().firstOrNull { it is TextView && it.text.toString() == text } ?: error("no shown view reads $text")
            click(v)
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

        /** The notifications shown in the shade. */
        fun notifications(): List<Notification> =
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

        private fun title(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()

        /**
         * As the shade does: sends the shown notification's action that reads [text], or the content intent of the
         * notification with that title. The app's running singleTask activity gets an intent for it as a new intent;
         * one that is closed starts again with it.
         */
        fun notification(text: String) {
            val shown = notifications()
            val sent = shown.flatMap { it.actions?.toList().orEmpty() }.firstOrNull { it.title.toString() == text }?.actionIntent
                ?: shown.firstOrNull { title(it) == text }?.contentIntent ?: error("no shown notification or action reads $text")
            sent.send()
            val app = shadowOf(RuntimeEnvironment.getApplication())
            val opened = app.peekNextStartedActivity() ?: return
            if (opened.component?.className != controller.get().javaClass.name) return
            app.nextStartedActivity
            if (!controller.get().isFinishing && !controller.get().isDestroyed) controller.newIntent(opened)
            else controller = Robolectric.buildActivity(controller.get().javaClass, opened).setup()
        }

        fun destination(activity: Activity): String {
            val host = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
                ?.filterIsInstance<NavHostFragment>()?.firstOrNull() ?: return "-"
            val dest = host.navController.currentDestination ?: return "-"
            return runCatching { activity.resources.getResourceEntryName(dest.id) }.getOrDefault(dest.id.toString())
        }

        private var toasts = 0

        fun report(activity: Activity, n: Int, step: String) {
            println("== step $n: $step | activity ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""} | destination ${destination(activity)}")
            covered?.let { println("  covered: $it") }
            covered = null
            val roots = windows()
            for (root in roots) for (v in all(root)) {
                if (v is TextView && v.isShown && v.text.isNotBlank()) println("  ${idName(v) ?: "-"}: ${v.text.toString().replace('\n', ' ')}")
            }
            // The toasts shown since the last report, as the user saw them.
            for (toast in shadowOf(activity.application).shownToasts.drop(toasts)) {
                println("  toast: " + ShadowToast::class.java.getDeclaredField("text").apply { isAccessible = true }.get(Shadow.extract<ShadowToast>(toast)))
            }
            toasts = shadowOf(activity.application).shownToasts.size
            // The screens the app opened since (a mail chooser, a system consent screen), by their action.
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { println("  started: ${it.action ?: it.component?.className}") }
            for (n in notifications()) println("  notification: ${title(n)}" + n.actions.orEmpty().joinToString("") { " [${it.title}]" })
            if (asking(activity)) println("  permission dialog: ${shadowOf(activity).lastRequestedPermission.requestedPermissions.joinToString()} (allow or deny)")
            screenshot(roots, String.format(Locale.ROOT, "%02d-%s", n, step.replace(Regex("[^A-Za-z0-9_]+"), "_").take(40)))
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
