/*
 * Hosts the app's single navigation screen and ties it to the streaming machinery. It localizes
 * its context before creation, starts the local media server, listens for network and cast route
 * changes, and wires buttons to settings, help and the premium dialog. Network changes drive both
 * the Wi-Fi labels and the server: losing the connection stops the server and any running
 * ForegroundService stream, and regaining it starts the server. Much of the state lives in the
 * companion object, so the state machine, the current instance and the shared flows and LiveData
 * outlive a single activity instance. onCreate builds the MjpegStateMachine only when none exists,
 * and onDestroy tears it down only when no restart is flagged and the service is not running.
 */
package telrivik.screenmirroring.miracast.presentation.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import androidx.navigation.NavController
import androidx.navigation.Navigation
import base.MainActivityBase
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.core.service.ForegroundService
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import config.AppConfig
import databinding.ActivityMainBinding
import app.cast.ui.PremiumDialogFragment
import info.dvkr.screenstream.common.AppStateMachine
import info.dvkr.screenstream.common.getLog
import info.dvkr.screenstream.common.settings.AppSettings
import info.dvkr.screenstream.mjpeg.settings.MjpegSettings
import info.dvkr.screenstream.mjpeg.state.MjpegStateMachine
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import locale.LanguageHelper
import logging.AppLog
import network.NetworkStateListener
import network.NetworkStateMonitor
import org.koin.android.ext.android.inject
import prefs.AppPrefs
import service.ServiceMessage
import service.IntentAction
import app.server.MediaServer
import app.callbacks.ListenerAdapter
import app.ui.DebouncedClickListener
import app.ui.listeners.ActionClickListener
import app.ui.listeners.InitFlowEffectHandler
import app.ui.listeners.ServiceMessageObserver
import app.ui.listeners.DestinationChangedListener
import app.ui.listeners.FinishAppClickListener
import app.ui.listeners.HomeSettingsClickAction
import app.ui.listeners.InAppUpdateClickListener
import app.ui.listeners2.NavClickListener
import app.ui.PreferenceStore
import utils.gone
import app.ui.UiUtils.isServiceRunning
import utils.visible

@SuppressLint("ServiceCast")
class MainActivity : MainActivityBase(), NetworkStateListener {

    /**
     * Created on the first showDialogFragment call while premium is off, then reused; the
     * AppConfig collector in onCreate dismisses it when premium turns on while isDialogBlocked is
     * set.
     */
    var premiumDialog: PremiumDialogFragment? = null
    /**
     * Null until onCreate inflates the layout, so every access goes through a safe call.
     */
    var binding: ActivityMainBinding? = null
    /**
     * Created in onCreate; showTimerDialog reuses this one sheet and must not run before onCreate.
     */
    lateinit var TimerDialogOnComplete: BottomSheetDialog
    /**
     * Obtained lazily in registerRouteCallback; onDestroy removes mRouterCallback from it.
     */
    var mediaRouter: MediaRouter? = null
    var navController: NavController? = null
    /**
     * Null before onCreate, so a put made earlier does nothing.
     */
    private var keyValueStore: PreferenceStore? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Set by showErrorDialog and cleared by that dialog's dismiss handler, so it holds the dialog
     * only while it is shown.
     */
    var activeAlertDialog: MaterialDialog? = null
    var isInitialized = false

    /**
     * On each provider change every known route is scanned, and only routes from the system
     * provider (package "android", SystemMediaRouteProvider class) update the shared
     * presentationDisplayId. With several such routes, the last one in the list sets the value. A
     * value other than -1 means a presentation display is attached, and each such change logs the
     * connected analytics event.
     */
    private val mRouterCallback: MediaRouter.Callback = object : MediaRouter.Callback() {
        @SuppressLint("RestrictedApi")
        override fun onProviderChanged(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
            super.onProviderChanged(router, provider)
            val routes = router.routes
            Log.i(TAG2, "Routes = $routes")
            for (route in routes) {
                val otherProvider = route.provider
                Log.i(TAG2, "Route Provider = $otherProvider")
                if (otherProvider.packageName == "android" &&
                    otherProvider.componentName.className == "androidx.mediarouter.media.SystemMediaRouteProvider"
                ) {
                    presentationDisplayId.value = route.presentationDisplayId
                    if (presentationDisplayId.value != -1) {
                        logAnalyticsEvent("mira_cast_home_btn_cast_connected")
                    }
                    Log.i(TAG, "onProviderChanged: $route")
                }
            }
        }
    }

    /**
     * Injected by Koin on first access; the same server is started in onCreate, started or stopped
     * on network changes, and stopped and released in onDestroy.
     */
    val server: MediaServer by inject()

    /**
     * Main.immediate runs work at once when already on the main thread, and SupervisorJob keeps
     * one failing child from cancelling the others. Cancelled only in onDestroy, when no restart
     * is flagged and the service is not running.
     */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val mjpegSettings: MjpegSettings by inject()

    /**
     * Eight extra buffer slots let the state machine emit up to eight effects without suspending
     * while the collector in mainScope catches up.
     */
    private val sessionEvents = MutableSharedFlow<AppStateMachine.Effect>(extraBufferCapacity = 8)

    private val appSettings: AppSettings by inject()

    /**
     * No buffer: an emit suspends until the state machine collects it.
     */
    private val stopEvents = MutableSharedFlow<AppStateMachine.Event>()

    /**
     * Registered as a field initializer, which meets the rule that result launchers be registered
     * before the activity reaches STARTED.
     */
    val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ListenerAdapter(this, 2)
    )

    /**
     * Wraps the base context in the stored language before any resources are loaded. When newBase
     * is null, null is passed on unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        val context: Context? = newBase?.let {
            val preferences = it.getSharedPreferences("my_preferences", MODE_PRIVATE)
            val currentLanguage = preferences.getString("currentLanguage", "default")
            // "default" means no choice is stored yet, so the device language is matched against
            // the first 25 codes, which LanguageHelper.languageCodes must therefore hold.
            if (currentLanguage == "default") {
                val languageCodes = LanguageHelper.languageCodes
                // Each non-matching index writes "en" and 0, and a match overwrites them and
                // stops. With the device language at index 3, indexes 0 to 2 write "en"/0 and
                // index 3 writes its code and 3. With no match the stored values stay "en" and 0.
                for (i in 0 until 25) {
                    val s = languageCodes[i]
                    if (s == Locale.getDefault().language) {
                        preferences.edit().putString("currentLanguage", s).apply()
                        preferences.edit().putInt("language", i).apply()
                        break
                    }
                    preferences.edit().putString("currentLanguage", "en").apply()
                    preferences.edit().putInt("language", 0).apply()
                }
            }
            val localSelectedlanguage = preferences.getString("currentLanguage", "default")
            // A null or empty stored code falls back to English.
            if (localSelectedlanguage == null || localSelectedlanguage.isEmpty()) {
                LanguageHelper.wrap(newBase, "en")
            } else {
                LanguageHelper.wrap(newBase, localSelectedlanguage)
            }
        }
        super.attachBaseContext(context)
    }

    @SuppressLint("ServiceCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the layout is set, so route changes update presentationDisplayId from
        // the start.
        registerRouteCallback()
        MobileAds.initialize(this)
        // Published to the companion so other code can reach this instance; onDestroy clears it
        // only while it still points here.
        instance = this
        TimerDialogOnComplete = BottomSheetDialog(this, R.style.RoundedBottomSheetDialog)
        val inflate = ActivityMainBinding.inflate(layoutInflater)
        binding = inflate
        setContentView(inflate.root)

        // Initial state only; the collector below keeps the icon in step afterwards.
        if (AppConfig.isEnabled) {
            binding?.icProVersion?.visibility = View.GONE
        }

        // Wi-Fi label updates and server start or stop arrive through onNetworkStateChanged;
        // onDestroy removes this listener.
        NetworkStateMonitor.getInstance()?.addListener(this)

        // Hide the pro icon and the premium dialog once premium becomes active
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                AppConfig.isEnabledFlow.collect { isEnabled ->
                    if (isEnabled) {
                        // The dialog is dismissed only when isDialogBlocked is set; otherwise it
                        // stays open.
                        premiumDialog?.let { dialog ->
                            if (isDialogBlocked) {
                                dialog.dismiss()
                            }
                        }
                        binding?.icProVersion?.visibility = View.GONE
                    } else {
                        binding?.icProVersion?.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Must exist before the theme flag is written below and before onStart and onDestroy use
        // it.
        keyValueStore = PreferenceStore(this)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        logAnalyticsEvent("main_activity_on_create")
        // Any analytics failure is swallowed, so logging a screen view cannot stop onCreate.
        try {
            val bundle = Bundle()
            val screenName = "main_activity"
            toAnalyticsKey(screenName)
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        } catch (e: Exception) {
        }

        // Handles a StartStream action in the launch intent; onNewIntent does the same for later
        // intents.
        handleIntentAction(intent)
        // Asks Play whether an update is required (request 1000 comes back to onActivityResult).
        InAppUpdateClickListener(this).onClick(null, 0)

        // Requires the nav host fragment from the layout set above.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)

        // An undefined night mode leaves the stored "theme" value unchanged.
        val nightMode: Int = this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            keyValueStore?.put("theme", true)
        } else if (nightMode == Configuration.UI_MODE_NIGHT_NO) {
            keyValueStore?.put("theme", false)
        }

        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )

        // Starts the server only if it is not already running. An IOException is logged, and the
        // screen still loads.
        if (!server.isAlive()) {
            try {
                server.start(5000, true)
            } catch (e2: IOException) {
                Log.d("Main activity", "message is" + e2.message)
            }
        }

        // Top bars and titles per screen (the start destination is the splash, not home).
        navController?.addOnDestinationChangedListener(DestinationChangedListener(this))
        binding?.let {
            // Clicks less than 600 ms apart are debounced before HomeSettingsClickAction runs.
            it.btnSettings.setOnClickListener(DebouncedClickListener(600L, HomeSettingsClickAction(this)))

            it.impDevices.setOnClickListener {
                // Launched through activityLauncher, so the return from the cast settings reaches
                // ListenerAdapter.
                activityLauncher.launch(Intent(Settings.ACTION_CAST_SETTINGS))
            }

            // The guide for the current screen (NavClickListener kind 1); the graph has no help destination.
            it.help.setOnClickListener(NavClickListener(this, 1))

            it.actMainWifiTv.setOnClickListener {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }

            it.homeBack.setOnClickListener {
                navController?.navigateUp()
            }

            it.homeWifiTv.setOnClickListener {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }

            it.icProVersion.setOnClickListener {
                // Goes through the companion instance, which points at this activity after
                // onCreate.
                instance?.showDialogFragment()
            }
        }
        // Hands every state-machine effect on to the shared state holders for the lifetime of mainScope.
        sessionEvents.onEach { InitFlowEffectHandler(it).handle() }.launchIn(mainScope)

        // Collects eventFlow for as long as the lifecycle scope lives, only to log each event.
        lifecycleScope.launch {
            events.collect { event ->
                AppLog.d(getLog("onEvent", "$event"))
            }
        }

        // The machine lives in the companion, so a recreated activity keeps the existing one. It
        // is built only when none exists, with this instance's sessionEvents and stopEvents as its
        // channels.
        if (appStateMachine == null) {
            appStateMachine = MjpegStateMachine(
                this,
                appSettings,
                mjpegSettings,
                sessionEvents,
                stopEvents
            )
        }
        // Both observers are bound to this activity, so they get updates only while it is started
        // and are removed when it is destroyed.
        appState.observe(this, ServiceMessageObserver(this))
        settingsState.observe(this) { state ->
            AppLog.d(getLog("onAppState", "$state"))
        }
    }

    /**
     * Called by NetworkStateMonitor. Both Wi-Fi labels get the same text, icon and green or red
     * tint.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        binding?.also {
            if (isConnected) {
                it.actMainWifiTv.text = getString(R.string.wifi_connected)
                it.actMainWifiTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wifi_active, 0, 0, 0)
                it.actMainWifiTv.setBackgroundResource(R.drawable.wifi_bg)
                it.actMainWifiTv.backgroundTintList =
                    ContextCompat.getColorStateList(it.actMainWifiTv.context, R.color.color_green)
                it.actMainWifiTv.backgroundTintMode = PorterDuff.Mode.SRC_IN

                it.homeWifiTv.text = getString(R.string.wifi_connected)
                it.homeWifiTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wifi_active, 0, 0, 0)
                it.homeWifiTv.setBackgroundResource(R.drawable.wifi_bg)
                it.homeWifiTv.backgroundTintList =
                    ContextCompat.getColorStateList(it.homeWifiTv.context, R.color.color_green)
                it.homeWifiTv.backgroundTintMode = PorterDuff.Mode.SRC_IN
                Log.d("SERVER", AppPrefs.getServerAddress().toString())
            } else {
                it.actMainWifiTv.text = getString(R.string.wifi_not_connected)
                it.actMainWifiTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wifi_un_connect, 0, 0, 0)
                it.actMainWifiTv.setBackgroundResource(R.drawable.wifi_bg)
                it.actMainWifiTv.backgroundTintList =
                    ContextCompat.getColorStateList(it.actMainWifiTv.context, R.color.color_red)
                it.actMainWifiTv.backgroundTintMode = PorterDuff.Mode.SRC_IN

                it.homeWifiTv.text = getString(R.string.wifi_not_connected)
                it.homeWifiTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wifi_un_connect, 0, 0, 0)
                it.homeWifiTv.setBackgroundResource(R.drawable.wifi_bg)
                it.homeWifiTv.backgroundTintList =
                    ContextCompat.getColorStateList(it.homeWifiTv.context, R.color.color_red)
                it.homeWifiTv.backgroundTintMode = PorterDuff.Mode.SRC_IN
                // Losing Wi-Fi while ForegroundService runs sends StopStream to the service.
                if (isServiceRunning(this, ForegroundService::class.java)) {
                    IntentAction.StopStream.sendToAppService(this)
                }
            }
        }
        Log.d("NANO", "home")
        // A disconnect stops a running server, and a connect starts a stopped one with arguments
        // that differ from those in onCreate. An IOException is logged and leaves the server
        // stopped.
        if (!isConnected) {
            if (server.isAlive()) {
                server.stop()
                Log.d("NANO", "Server Closed" + server.describe())
            }
        } else if (!server.isAlive()) {
            try {
                server.start(100, false)
                Log.d("NANO", "Server Started" + server.describe())
            } catch (e: IOException) {
                e.printStackTrace()
                Log.d("NANO", MediaServer.MESSAGE_PREFIX + e.message + " : " + server.describe())
            }
        }
        // Follows the connection flag, and is set even when starting the server threw.
        isServerRunning = isConnected
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1000 is the update check. Any result other than RESULT_OK shows a dialog that
        // cannot be cancelled: OK asks for the update again through InAppUpdateClickListener, and
        // cancel goes to FinishAppClickListener.
        if (requestCode == 1000 && resultCode != RESULT_OK) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.update_required)
            builder.setIcon(R.drawable.ic_google_play_store)
            builder.setMessage(R.string.update_required_desc)
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.ok, InAppUpdateClickListener(this))
            builder.setNegativeButton(R.string.cancel, FinishAppClickListener(this))
            builder.create().show()
        }
    }

    /**
     * Intents that arrive while the activity exists get the same action handling and update check
     * as onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntentAction(intent)
        // Asks Play whether an update is required (request 1000 comes back to onActivityResult).
        InAppUpdateClickListener(this).onClick(null, 0)
    }

    fun handleIntentAction(intent: Intent?) {
        // An intent with no recognizable action ends here. Every other action is logged, and only
        // StartStream is forwarded to the service.
        val userAction = IntentAction.fromIntent(intent) ?: return
        AppLog.d(getLog("routeIntentAction", "IntentAction: $userAction"))
        if (userAction is IntentAction.StartStream) {
            IntentAction.StartStream.sendToAppService(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("life_tag", "onDestroy")
        // A destroyed activity no longer hears the network (a recreated one registers itself).
        NetworkStateMonitor.getInstance()?.removeListener(this)
        mediaRouter?.removeCallback(mRouterCallback)
        if (instance === this) {
            instance = null
        }
        // The server is stopped and released on every destroy; the onCreate of a new instance
        // starts it again.
        server.stop()
        server.release()
        // isDestroy is set first, then either kept or reset below.
        keyValueStore?.put("isDestroy", true)
        val isRestart = keyValueStore?.get("isRestart") == true
        // Full teardown happens only when no restart is flagged and the service is not running.
        // The state machine is destroyed and cleared, so the next onCreate builds a new one, and
        // mainScope is cancelled.
        if (!isRestart && !isServiceRunning(this, ForegroundService::class.java)) {
            appStateMachine?.destroy()
            appStateMachine = null
            mainScope.cancel()
        } else {
            // A restart or a running service keeps the state machine and mainScope alive.
            // isDestroy is reset to false, and a set isRestart flag is cleared here.
            if (keyValueStore?.get("isRestart") == true) {
                keyValueStore?.put("isDestroy", false)
                keyValueStore?.put("isRestart", false)
            } else {
                keyValueStore?.put("isDestroy", false)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A started activity is marked as not destroyed, whatever onDestroy last stored.
        keyValueStore?.put("isDestroy", false)
    }

    /**
     * Creates the router once and registers mRouterCallback for routes that support live audio or
     * live video.
     */
    fun registerRouteCallback() {
        if (mediaRouter == null) {
            mediaRouter = MediaRouter.getInstance(this)
        }
        mediaRouter?.addCallback(
            MediaRouteSelector.Builder()
                .addControlCategory(MediaControlIntent.CATEGORY_LIVE_AUDIO)
                .addControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO).build(), mRouterCallback
        )
    }

    override fun onPause() {
        super.onPause()
        // Companion flag that other code reads to tell whether this screen is in the foreground.
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    // Firebase keys are limited to 40 characters
    fun toAnalyticsKey(name: String): String {
        // Spaces become underscores. Only when the result is longer than 40 characters are
        // underscores dropped and the rest cut to 40. For example, "main activity on create" gives
        // "main_activity_on_create" (23 characters). Lowercasing uses Locale.ROOT, so the device
        // locale cannot change letters.
        var key = name.replace(" ", "_")
        if (key.length > 40) {
            key = key.replace("_", "")
            if (key.length > 40) key = key.substring(0, minOf(key.length, 40))
        }
        return key.lowercase(Locale.ROOT)
    }

    /**
     * The sanitized name serves as the event name and as its only parameter's key and value.
     */
    fun logAnalyticsEvent(str: String) {
        val bundle = Bundle()
        val toAnalyticsKey = toAnalyticsKey(str)
        bundle.putString(toAnalyticsKey, toAnalyticsKey)
        firebaseAnalytics?.logEvent(toAnalyticsKey, bundle)
    }

    /**
     * Stops only a live server and, unlike onDestroy, does not release it, so start can be called
     * again, as stopServerAndRelaunch does.
     */
    fun stopServer() {
        if (server.isAlive()) {
            server.stop()
            Log.d("NANO", "Server Closed" + server.describe())
        }
    }

    /**
     * Reuses the single sheet built in onCreate and resets its content on each call.
     */
    fun showTimerDialog() {
        TimerDialogOnComplete.apply {
            setContentView(R.layout.dialog_timer_for_fragment)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED)
            val tvTimeText = findViewById<TextView>(R.id.tvTimeTExt)
            val tvStartStop = findViewById<TextView>(R.id.tvStartStop)
            val ivStartStop = findViewById<ImageView>(R.id.ivStartStop)
            val btnStopStreaming = findViewById<CardView>(R.id.btnStopStreaming)
            val btnWatchAD = findViewById<CardView>(R.id.btnGetPremium)
            val tvRemainingHours: TextView? = findViewById<TextView>(R.id.tvRemainingHours)
            val tvRemainingMinutes: TextView? = findViewById<TextView>(R.id.tvRemainingMinutes)
            val tvRemainingSeconds: TextView? = findViewById<TextView>(R.id.tvRemainingSeconds)
            // The countdown shows zero in red to mark the time as used up.
            tvRemainingHours?.text = "00"
            tvRemainingMinutes?.text = "00"
            tvRemainingSeconds?.text = "00"
            tvRemainingHours?.setTextColor(Color.RED)
            tvRemainingMinutes?.setTextColor(Color.RED)
            tvRemainingSeconds?.setTextColor(Color.RED)

            tvTimeText?.text = getString(R.string.the_stream_has_stopped)
            tvStartStop?.text = getString(R.string.watch_ad)
            ivStartStop?.setImageResource(R.drawable.ic_play)

            // A failure to show is ignored, and the click listeners are still attached below.
            try {
                show()
            } catch (e: Exception) {
            }
            // The stop button only dismisses the sheet.
            btnStopStreaming?.setOnClickListener {
                dismiss()
            }

            // Watch an ad: the rewarded ad lifts the time limit (ActionClickListener kind 0 dismisses this sheet).
            btnWatchAD?.setOnClickListener(ActionClickListener(this@MainActivity, 0))
        }
    }

    fun homeTopBarChanges() {
        // Switches to the home toolbar about 10 ms later on the main thread; this coroutine is not
        // tied to the activity lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            delay(10)
            binding?.homeToolbar?.visible()
            binding?.toolbar?.gone()
            // Shown again after a screen that hid it (the guide, supported devices, browser settings).
            binding?.topBar?.visible()
        }
    }

    fun showErrorDialog(title: Int, msg: Int) {
        // A dialog that cannot be cancelled, with only an OK button and bound to this activity's
        // lifecycle; it is tracked in activeAlertDialog until dismissed.
        val dialog = MaterialDialog(this)
        dialog.lifecycleOwner(this)
        dialog.icon(R.drawable.ic_notify_small)
        dialog.title(title)
        dialog.message(msg)
        dialog.positiveButton(android.R.string.ok)
        dialog.cancelable(false)
        dialog.cancelOnTouchOutside(false)
        dialog.onDismiss { activeAlertDialog = null }
        dialog.show()
        activeAlertDialog = dialog
    }

    fun showDialogFragment() {
        // With premium off, one PremiumDialogFragment is created lazily and shown unless
        // isDialogBlocked is set. An exception from show, such as one raised after the state is
        // saved, is ignored. With premium on, the media server is restarted instead.
        if (!AppConfig.isEnabled) {
            if (premiumDialog == null) {
                premiumDialog = PremiumDialogFragment()
            }
            if (!isDialogBlocked) {
                try {
                    premiumDialog?.show(supportFragmentManager, "DIALOG")
                } catch (e: Exception) {
                }
            }
        } else {
            stopServerAndRelaunch()
        }
    }

    /** Premium has no paywall to show: the media server is started afresh instead. */
    fun stopServerAndRelaunch() {
        stopServer()
        try {
            // Uses the same start arguments as onCreate; an IOException is logged and leaves the
            // server stopped.
            server.start(5000, true)
        } catch (e: IOException) {
            Log.d("NANO", MediaServer.MESSAGE_PREFIX + e.message + " : " + server.describe())
        }
    }

    /** After the first paywall is closed, the streaming state is asked for again to redraw the screens. */
    fun restoreAppState() {
        // Does nothing once onDestroy has torn down the state machine; otherwise the answer comes
        // back as effects through sessionEvents.
        appStateMachine?.sendEvent(AppStateMachine.Event.RequestPublicState)
    }

    companion object {
        const val TAG = "CAST_TAG_OBJECT"
        const val TAG2 = "CAST_TAG"
        var isPendingLaunch = false
        var isPaused = false
        /**
         * -1 means no presentation display. mRouterCallback writes it, and collectors see only the
         * latest value.
         */
        var presentationDisplayId: MutableStateFlow<Int> = MutableStateFlow(-1)
        var isVisible = false
        var isDialogBlocked = false
        var instance: MainActivity? = null
        var isServerRunning = false
        /**
         * Outlives activity instances: built in onCreate and destroyed in onDestroy only on full
         * teardown.
         */
        var appStateMachine: AppStateMachine? = null
        /**
         * No replay and no buffer: an emit suspends until collectors take it, and an effect
         * emitted with no collector is dropped.
         */
        val eventFlow = MutableSharedFlow<AppStateMachine.Effect>()
        val events = eventFlow.asSharedFlow()

        /**
         * Written elsewhere; this activity observes only the read-only LiveData views.
         */
        val mutableSettingsState = MutableLiveData<ServiceMessage>()
        val settingsState: LiveData<ServiceMessage> = mutableSettingsState

        val mutableAppState = MutableLiveData<ServiceMessage>()
        val appState: LiveData<ServiceMessage> = mutableAppState
    }
}
