package base

import app.ui.listeners.NotificationPermissionActivity

/**
 * The host activity's base: an AppCompatActivity that can ask for the notification permission,
 * so the app's screens get the support fragment manager, activity results and lifecycle scopes.
 */
abstract class MainActivityBase : NotificationPermissionActivity()
