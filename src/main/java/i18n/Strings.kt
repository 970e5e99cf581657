package i18n

import app.locale.StringResolver
import app.locale.StringResources

/** The bubble's texts in the app's language (StringResolver). */
object Strings {
    /** A composed text: [russian] when the app speaks Russian, else [english]. */
    @JvmStatic
    fun localized(russian: String, english: String, composer: f1.p_2): String =
        if (StringResolver.current() == "ru") russian else english

    /** A Russian literal in the app's language. */
    @JvmStatic
    fun translated(russian: String, composer: f1.p_2): String = StringResources.translate(russian)
}
