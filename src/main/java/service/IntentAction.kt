/*
 * Encodes commands for the foreground streaming service as intent extras and decodes them back.
 * The sender builds the intent with toAppServiceIntent or sends it with sendToAppService. The
 * service turns its intent back into an action with fromIntent, which matches the same simple
 * class names.
 */
package service

import android.content.Context
import android.content.Intent
import android.os.Build
import telrivik.screenmirroring.miracast.core.service.ForegroundService

/** A command for the streaming service, carried in the intent that starts it. */
sealed class IntentAction {
    object StartStream : IntentAction()
    object StopStream : IntentAction()
    object Exit : IntentAction()
    object CastPermissionsDenied : IntentAction()
    object StartStreamDelayed : IntentAction()
    object RecoverError : IntentAction()
    class StartProjection(val intent: Intent) : IntentAction()

    /**
     * This name is also the extra value fromIntent matches, so renaming a subclass breaks decoding
     * unless its string there changes too.
     */
    override fun toString(): String = javaClass.simpleName

    fun toAppServiceIntent(context: Context): Intent {
        val serviceIntent = Intent(context, ForegroundService::class.java).putExtra(EXTRA_ACTION, javaClass.simpleName)
        // Only StartProjection carries a nested intent, stored under its own extra.
        if (this is StartProjection) serviceIntent.putExtra(EXTRA_PROJECTION, intent)
        return serviceIntent
    }

    fun sendToAppService(context: Context) {
        val serviceIntent = toAppServiceIntent(context)
        // From API 26 the service must be started as a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent)
        } else {
            context.startService(serviceIntent)
        }
    }

    companion object {
        private const val EXTRA_ACTION = "service.IntentAction"
        private const val EXTRA_PROJECTION = "service.IntentAction.projection"

        /**
         * A missing or unknown extra gives null. So does StartProjection when its nested intent is
         * absent.
         */
        fun fromIntent(intent: Intent?): IntentAction? = when (intent?.getStringExtra(EXTRA_ACTION)) {
            "StartStream" -> StartStream
            "StopStream" -> StopStream
            "Exit" -> Exit
            "CastPermissionsDenied" -> CastPermissionsDenied
            "StartStreamDelayed" -> StartStreamDelayed
            "RecoverError" -> RecoverError
            "StartProjection" -> @Suppress("DEPRECATION") intent.getParcelableExtra<Intent>(EXTRA_PROJECTION)?.let { StartProjection(it) }
            else -> null
        }
    }
}
