/*
 * Base activity that owns the notification permission request. It injects a NotificationHelper
 * lazily and registers a permission launcher whose result goes to a CompositeListener built with
 * this activity. requestNotificationPermission launches the request only on API 33 and above, and
 * only while the permission is not granted. Dialog actions reuse both the launcher and the helper.
 */
package app.ui.listeners

import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import g4.NotificationHelper
import org.koin.android.ext.android.inject
import app.callbacks.CompositeListener

abstract class NotificationPermissionActivity : AppCompatActivity() {
    val settingsLazy: Lazy<NotificationHelper> = inject()
    /**
     * Registered during construction, before the activity starts, as the result API requires.
     */
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), CompositeListener(this))

    fun requestNotificationPermission() {
        Log.d("DD","here it is ")
        if (Build.VERSION.SDK_INT >= 33) {
            // A result of 0 means granted, so the launch happens only otherwise.
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.POST_NOTIFICATIONS"
                ) != 0
            ) {
                Log.d("DD","here it is inside if")
                try {
                    notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                } catch (ignore: Exception) {
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
