/*
 * Gives the brush settings one shared SharedPreferences handle, created lazily on first request.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences

// The brush overlay's stored tool settings (sizes, opacities, colours, shape), one instance per process.
class PreferenceStore2 private constructor(context: Context) {

    /**
     * Built from applicationContext, so the singleton keeps no Activity that was passed in.
     */
    @JvmField
    val sharedPreferences: SharedPreferences? =
        context.applicationContext.getSharedPreferences("brush_preferences", Context.MODE_PRIVATE)

    /**
     * The same object as sharedPreferences under a second name.
     */
    @JvmField
    val prefs: SharedPreferences? = sharedPreferences

    companion object {
        @Volatile
        private var instance: PreferenceStore2? = null

        /**
         * The volatile read skips the lock once set, and the second check inside the lock stops
         * two threads from both constructing; later calls ignore their context.
         */
        @JvmStatic
        fun getInstance(context: Context): PreferenceStore2 =
            instance ?: synchronized(this) { instance ?: PreferenceStore2(context).also { instance = it } }

        @JvmStatic
        fun from(context: Context): PreferenceStore2 = getInstance(context)
    }
}
