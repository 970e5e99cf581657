package app.locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Locale

/**
 * The app's language (Russian or English) and its texts. Texts are written in the code as their
 * Russian literals; StringTable ties each literal to its R.string id, whose resource in the
 * chosen language gives the shown text, or the literal itself where there is none.
 */
object StringResolver {
    val fallbackLanguage = "ru"
    private val supported = setOf("ru", "en")
    private const val PREFS = "locale"
    private const val KEY = "language"

    private var appContext: Context? = null
    private val state = MutableStateFlow(fallbackLanguage)
    private val resources = HashMap<String, Resources>()
    private val idsByText: Map<String, Int> by lazy {
        StringTable.strings.entries.associate { entry ->
            val (id, text) = entry as Map.Entry<*, *>
            text as String to id as Int
        }
    }

    /** The chosen language, for composition and collectors. */
    val language: StateFlow<String> = state
    val updates: StateFlow<String> get() = state
    val languageCode: String get() = state.value
    val LocalLanguage = staticCompositionLocalOf { fallbackLanguage }

    /** Loads the stored language, else the device's where supported (the Application calls it). */
    fun init(context: Context) {
        appContext = context.applicationContext
        val stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
        state.value = resolveLocale(stored) ?: resolveLocale(Locale.getDefault().language) ?: fallbackLanguage
    }

    /** The supported language a tag such as "en-US" names, or null. */
    @JvmStatic fun resolveLocale(tag: String?): String? =
        tag?.substringBefore('-')?.substringBefore('_')?.lowercase()?.takeIf { it in supported }

    /** Makes [locale] the app's language and stores it; unless [force], only when it differs. */
    @JvmStatic fun applyLocale(locale: String, force: Boolean = false) {
        val language = resolveLocale(locale) ?: return
        if (!force && language == state.value) return
        state.value = language
        appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.putString(KEY, language)?.apply()
    }

    @JvmStatic fun acceptLanguage(): String = state.value
    @JvmStatic fun current(): String = state.value
    @JvmStatic fun currentLanguage(): String = state.value
    @JvmStatic fun currentLocale(): String = state.value
    @JvmStatic fun currentStrings(): String = state.value
    @JvmStatic fun defaultLocale(): String = fallbackLanguage

    /** The app's resources in [language], or null before [init]. */
    @JvmStatic fun resourcesFor(language: String): Resources? {
        val context = appContext ?: return null
        return synchronized(resources) {
            resources.getOrPut(language) {
                val config = Configuration(context.resources.configuration)
                config.setLocale(Locale(language))
                context.createConfigurationContext(config).resources
            }
        }
    }

    /** [text] (a Russian literal) in [language]. */
    @JvmStatic fun translate(language: String, text: String): String {
        val id = idsByText[text] ?: return text
        return resourcesFor(language)?.getString(id) ?: text
    }

    @JvmStatic fun localize(language: String, text: String): String = translate(language, text)
    @JvmStatic fun resolve(language: String, text: String): String = translate(language, text)
    @JvmStatic fun format(language: String, text: String): String = translate(language, text)
}
