package base

import androidx.appcompat.app.AppCompatActivity

/**
 * The host activity's base: an AppCompatActivity, so the app's screens get the support fragment
 * manager, activity results and lifecycle scopes.
 */
abstract class MainActivityBase : AppCompatActivity()
