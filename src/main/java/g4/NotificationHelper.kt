/*
 * Builds the streaming service's notification channel and its ongoing foreground notification,
 * whose tap opens MainActivity and whose Exit action sends an intent to the app service. On
 * Android O and later, createNotificationChannel must run before showForegroundNotification,
 * because notifications there post only to an existing channel.
 */
package g4

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import service.IntentAction

/** The streaming service's notification: its channel, and the foreground notification (id 50) with its Exit action. */
class NotificationHelper(context: Context) {
    /**
     * Only the application context is kept, so the helper does not hold on to the Activity or
     * Service that created it.
     */
    private val appContext = context.applicationContext

    val notificationManager: NotificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance keeps the notification silent.
            val channel = NotificationChannel(CHANNEL_ID, appContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun showForegroundNotification(service: Service) {
        // MainActivity receives the "streaming" extra set to "browser"; FLAG_UPDATE_CURRENT
        // refreshes that extra on an existing pending intent with request code 0.
        val openApp = PendingIntent.getActivity(
            appContext, 0, Intent(appContext, MainActivity::class.java).putExtra("streaming", "browser"),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Request code 1 keeps the exit pending intent separate from the open one.
        val exit = PendingIntent.getService(
            appContext, 1, IntentAction.Exit.toAppServiceIntent(appContext), PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(appContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notify_small)
            .setContentTitle(appContext.getString(R.string.app_name))
            .setContentIntent(openApp)
            .addAction(0, appContext.getString(R.string.exit), exit)
            .setOngoing(true)
            .build()
        // A later call with the same NOTIFICATION_ID replaces the shown notification rather than
        // adding another.
        service.startForeground(NOTIFICATION_ID, notification)
    }

    /** This app's notification settings page. */
    fun notificationSettingsIntent(): Intent =
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, appContext.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    companion object {
        const val CHANNEL_ID = "stream_service"
        const val NOTIFICATION_ID = 50
    }
}
