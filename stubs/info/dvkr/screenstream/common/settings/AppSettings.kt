// Stand-in for the streaming library's app settings (info.dvkr.screenstream.common.settings.AppSettings).
package info.dvkr.screenstream.common.settings

import android.content.Context

class AppSettings(context: Context) {
    private val prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    private val keepAwake = Pref(prefs, "keep_awake", true)
    private val stopOnSleep = Pref(prefs, "stop_on_sleep", false)
    private val startOnBoot = Pref(prefs, "start_on_boot", false)
    private val autoStartStop = Pref(prefs, "auto_start_stop", false)

    val keepAwakeFlow = keepAwake.flow
    val stopOnSleepFlow = stopOnSleep.flow
    val startOnBootFlow = startOnBoot.flow
    val autoStartStopFlow = autoStartStop.flow

    suspend fun setKeepAwake(value: Boolean) = keepAwake.set(value)
    suspend fun setStopOnSleep(value: Boolean) = stopOnSleep.set(value)
    suspend fun setStartOnBoot(value: Boolean) = startOnBoot.set(value)
    suspend fun setAutoStartStop(value: Boolean) = autoStartStop.set(value)
}
