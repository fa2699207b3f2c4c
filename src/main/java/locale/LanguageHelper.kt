package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Language codes of the language screen, in the order of its list (the stored "language" index
 * points into it), and the wrapper that gives a context the chosen locale.
 */
object LanguageHelper {
    val languageCodes = arrayOf(
        "en", "ar", "bn", "zh", "nl", "fr", "de", "hi", "in", "it", "ja", "ko", "ms",
        "fa", "pl", "pt", "ru", "es", "sv", "ta", "th", "tr", "uk", "ur", "vi"
    )

    fun wrap(context: Context?, language: String): Context? {
        if (context == null) return null
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }
}
