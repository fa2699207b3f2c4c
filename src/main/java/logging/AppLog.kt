/*
 * Sends app messages to Android's log under the single tag ScreenCast.
 */
package logging

import android.util.Log

/** The app's log: one tag, a call per level. */
object AppLog {
    /**
     * Every level uses this tag, so one logcat filter shows all app lines.
     */
    private const val TAG = "ScreenCast"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }

    /**
     * Logs at debug level, the same as d.
     */
    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }
}
