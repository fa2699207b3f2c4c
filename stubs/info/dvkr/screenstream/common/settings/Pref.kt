// Stand-in for the streaming library's settings storage: one SharedPreferences value with its flow.
package info.dvkr.screenstream.common.settings

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** A saved Int, Boolean or String: [flow] emits its value and each change made through [set]. */
class Pref<T : Any>(private val prefs: SharedPreferences, private val key: String, default: T) {
    @Suppress("UNCHECKED_CAST")
    private val state = MutableStateFlow(
        when (default) {
            is Int -> prefs.getInt(key, default)
            is Boolean -> prefs.getBoolean(key, default)
            else -> prefs.getString(key, default as String)
        } as T
    )
    val flow: StateFlow<T> = state.asStateFlow()

    fun set(value: T) {
        prefs.edit().apply {
            when (value) {
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                else -> putString(key, value as String)
            }
        }.apply()
        state.value = value
    }
}
