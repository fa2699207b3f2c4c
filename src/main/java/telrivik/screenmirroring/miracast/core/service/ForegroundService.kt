/*
 * Turns start intents into events on MainActivity.appStateMachine while showing a foreground
 * notification. For non-premium users it caps streaming with a ten-minute CountDownTimer that
 * updates the home fragment's timer every second. When that timer runs out, it stops the stream,
 * the floating service and the service itself. The companion flags track the lifecycle: onCreate
 * sets them true and onDestroy sets them false. The countDownTimer field is shared by all
 * commands: StartProjection creates it, as does StartStream once isPendingLaunch is set, and
 * StopStream, Exit and CastPermissionsDenied cancel it and set it to null.
 */
package telrivik.screenmirroring.miracast.core.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.content.Intent.ACTION_CLOSE_SYSTEM_DIALOGS
import android.os.Build
import android.os.CountDownTimer
import android.util.Log

import telrivik.screenmirroring.miracast.core.camBrush.FloatingService
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment

import g4.NotificationHelper
import service.IntentAction
import logging.AppLog

import app.ui.PreferenceStore

import info.dvkr.screenstream.common.AppStateMachine
import info.dvkr.screenstream.common.getLog
import info.dvkr.screenstream.common.settings.AppSettings
import info.dvkr.screenstream.mjpeg.settings.MjpegSettings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow

import org.koin.android.ext.android.inject

import ads.interstitial.InterstitialHelper

import config.AppConfig

class ForegroundService : Service() {


    /**
     * These are process-wide flags. isRunning is volatile so readers on other threads see the main
     * thread's writes, and streamingState exposes the same running state as a flow that collectors
     * can observe.
     */
    companion object {
        @Volatile
        var isRunning: Boolean = false
        var streamingState = MutableStateFlow(false)
        val eventFlow = MutableSharedFlow<AppStateMachine.Event>()
        val eventStream = eventFlow.asSharedFlow()
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Created in onCreate and read only in onDestroy, where its "isDestroy" entry decides whether
     * the app state machine is torn down.
     */
    var stateMachine: PreferenceStore? = null
    /**
     * Holds the current time-limit timer, or null when none is running. Every stop path cancels it
     * before setting it to null so that a stale onFinish cannot stop a later stream.
     */
    private var countDownTimer: CountDownTimer? = null
    private val commandFlow = MutableSharedFlow<IntentAction>(extraBufferCapacity = 8)

    private val appSettings: AppSettings by inject()
    private val mjpegSettings: MjpegSettings by inject()
    val notifier: NotificationHelper by inject()

    /**
     * The channel must exist before the foreground notification is posted to it. The running flags
     * are set only after the notification is up.
     */
    override fun onCreate() {
        super.onCreate()
        stateMachine = PreferenceStore(this)
        notifier.createNotificationChannel()
        notifier.showForegroundNotification(this)
        isRunning = true
        streamingState.value = true
    }

    /**
     * The flags are cleared first. The shared state machine is destroyed only when the stored
     * "isDestroy" value is true and is left alive otherwise. The timer is cancelled so that it
     * cannot call back into a destroyed service.
     */
    override fun onDestroy() {
        AppLog.d(getLog("onDestroy"))
        isRunning = false
        streamingState.value = false

        if (stateMachine?.get("isDestroy") == true) {
            Log.d("stream_tag", "onDestroy: service")
            MainActivity.appStateMachine?.destroy()
            MainActivity.appStateMachine = null
        }
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null or unrecognized intent does nothing and returns START_NOT_STICKY.
        val serviceMessage = IntentAction.fromIntent(intent) ?: return START_NOT_STICKY
        Log.d("stream_tag", "service $serviceMessage")
        when (serviceMessage) {
            IntentAction.StartStream -> {
                // Android 12 and later restrict sending ACTION_CLOSE_SYSTEM_DIALOGS, so the
                // broadcast is sent only up to API level R.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    sendBroadcast(Intent(ACTION_CLOSE_SYSTEM_DIALOGS))
                }
                Log.i("TIMER_TASK_TAG", "onStartCommand: START STREAM INTENT")
                MainActivity.appStateMachine?.sendEvent(AppStateMachine.Event.StartStream)
                Log.d("Time", "starts")
                // The timer starts only after StartProjection has set isPendingLaunch and only
                // when the user is not premium.
                if (MainActivity.isPendingLaunch) {
                    if (!AppConfig.isPremium) {

                        // Ten-minute streaming limit
                        countDownTimer = object : CountDownTimer(10 * 60 * 1000, 1000) {
                            // This runs about once per second with the time left. For example, on
                            // a 600000 ms timer the first tick reports close to 600000 and each
                            // later tick reports roughly 1000 ms less.
                            override fun onTick(millisUntilFinished: Long) {
                                // Update display
                                HomeBrowserFragment.lastInstance?.updateTimerDisplay(millisUntilFinished)
                            }

                            // The steps run in order: stop the stream, send "stop" to
                            // FloatingService, drop the foreground notification and stop this
                            // service, then swap the fragment's timer dialog for the activity's.
                            override fun onFinish() {
                                Log.d("Time", "time ends")
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                                    sendBroadcast(Intent(ACTION_CLOSE_SYSTEM_DIALOGS))
                                }
                                MainActivity.appStateMachine?.sendEvent(AppStateMachine.Event.StopStream)
                                Log.d("FLOAT", "stopeed")

                                val floatingIntent = Intent(this@ForegroundService.applicationContext, FloatingService::class.java)
                                floatingIntent.action = "stop"
                                this@ForegroundService.startService(floatingIntent)

                                // Passing true removes the foreground notification together with
                                // the foreground state.
                                this@ForegroundService.stopForeground(true)
                                this@ForegroundService.stopSelf()
                                HomeBrowserFragment.lastInstance?.dismissTimerDialog()
                                HomeBrowserFragment.lastInstance
                                MainActivity.instance?.showTimerDialog()



                                cancel()
                            }
                        }.apply { start() }

                        // On this path the dialog appears only after the timer has started.
                        HomeBrowserFragment.lastInstance?.showTimerDialog()
                    }
                }
            }


            IntentAction.StopStream -> {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    sendBroadcast(Intent(ACTION_CLOSE_SYSTEM_DIALOGS))
                }
                // Cancelling first means the timer's onFinish cannot send a second StopStream
                // later.
                countDownTimer?.cancel()
                countDownTimer = null

                HomeBrowserFragment.lastInstance?.dismissTimerDialog()
                MainActivity.appStateMachine?.sendEvent(AppStateMachine.Event.StopStream)
                Log.d("FLOAT", "stoped")

                // The "stop" action tells FloatingService to shut down along with the stream.
                val floatingIntent = Intent(applicationContext, FloatingService::class.java)
                floatingIntent.action = "stop"
                startService(floatingIntent)

                this.stopForeground(true)
                this.stopSelf()
            }

            IntentAction.Exit -> {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    sendBroadcast(Intent(ACTION_CLOSE_SYSTEM_DIALOGS))
                }
                // Removes the notification posted under this id before stopping.
                notifier.notificationManager.cancel(50)
                // The stream ends with the time limit's timer, so Exit cannot leave it running unlimited.
                MainActivity.appStateMachine?.sendEvent(AppStateMachine.Event.StopStream)
                this.stopForeground(true)
                countDownTimer?.cancel()
                countDownTimer = null
                this.stopSelf()
            }

            is IntentAction.StartProjection -> {
                // Public state is requested first, and then the projection starts with the intent
                // carried by the message.
                MainActivity.appStateMachine?.sendEvent(AppStateMachine.Event.RequestPublicState)
                MainActivity.appStateMachine?.sendEvent(AppStateMachine.Event.StartProjection(serviceMessage.intent))
                // Here the timer dialog is shown before the timer starts, which is the reverse of
                // the StartStream path.
                if (!AppConfig.isPremium) {
                    HomeBrowserFragment.lastInstance?.showTimerDialog()
                }
                Log.i("TIMER_TASK_TAG", "onStartCommand: CAST INTENT")
                if (!AppConfig.isPremium) {

                    // Ten-minute streaming limit
                    countDownTimer = object : CountDownTimer(10 * 60 * 1000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            HomeBrowserFragment.lastInstance?.updateTimerDisplay(millisUntilFinished)
                        }

                        // Each service call is wrapped in its own try, so a failure in one still
                        // lets the later calls and the dialog change run.
                        override fun onFinish() {
                            Log.d("Time", "time ends")
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                                sendBroadcast(Intent(ACTION_CLOSE_SYSTEM_DIALOGS))
                            }
                            MainActivity.appStateMachine?.sendEvent(AppStateMachine.Event.StopStream)
                            Log.d("FLOAT", "stopeed")

                            try {
                                val floatingIntent = Intent(this@ForegroundService.applicationContext, FloatingService::class.java)
                                floatingIntent.action = "stop"
                                this@ForegroundService.startService(floatingIntent)
                            } catch (e: Exception) {

                            }
                            try {
                                this@ForegroundService.stopForeground(true)
                            } catch (e: Exception) {

                            }
                            try {
                                this@ForegroundService.stopSelf()
                            } catch (e: Exception) {

                            }
                            HomeBrowserFragment.lastInstance?.dismissTimerDialog()
                            HomeBrowserFragment.lastInstance

                            MainActivity.instance?.showTimerDialog()


                            try {
                                cancel()
                            } catch (e: Exception) {
                            }

                        }
                    }.apply { start() }
                }





                // This is set after every projection start, premium or not, and it turns on the
                // timer branch of StartStream.
                MainActivity.isPendingLaunch = true
            }


            // Cancels the timer, reports the denial, asks for a fresh public state and stops the
            // service.
            IntentAction.CastPermissionsDenied -> {
                countDownTimer?.cancel()
                countDownTimer = null
                MainActivity.appStateMachine?.sendEvent(AppStateMachine.Event.CastPermissionsDenied)
                MainActivity.appStateMachine?.sendEvent(AppStateMachine.Event.RequestPublicState)

                this.stopSelf()
            }

            IntentAction.StartStreamDelayed -> {
                // Forwards StartStream with 4500L as the extra argument to sendEvent. No timer is
                // started on this path.
                MainActivity.appStateMachine?.sendEvent(AppStateMachine.Event.StartStream, 4500L)
            }

            // Only the notification and the state machine are touched here; the service and the
            // timer keep running.
            IntentAction.RecoverError -> {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    sendBroadcast(Intent(ACTION_CLOSE_SYSTEM_DIALOGS))
                }
                notifier.notificationManager.cancel(50)
                MainActivity.appStateMachine?.sendEvent(AppStateMachine.Event.RecoverError)
            }

            else -> {}
        }

        // Every handled command also returns START_NOT_STICKY, so the system does not restart the
        // service or redeliver the intent after it is killed.
        return START_NOT_STICKY
    }

    /**
     * The service only handles started commands and returns null from onBind, so it does not
     * support binding.
     */
    override fun onBind(intent: Intent?) = null

    /**
     * When the app's task is removed, the static interstitial ad and its last-dismiss time are
     * reset, while the service's own stream and timer are left as they are.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        InterstitialHelper.interstitialAd = null
        InterstitialHelper.lastDismissTime = 0L
    }
}
