package app.locale

/**
 * Texts in the app's current language (see [StringResolver]). The forms that take the composer are
 * the ones composables call; the text is the same, resolved when the composable runs.
 */
object StringResources {
    @JvmStatic fun current(): String = StringResolver.current()
    @JvmStatic fun currentLanguage(): String = StringResolver.currentLanguage()

    /** The composition's language (the same local as [StringResolver.LocalLanguage]). */
    val LocalLanguage get() = StringResolver.LocalLanguage

    @JvmStatic fun translate(language: String, text: String): String = StringResolver.translate(language, text)
    @JvmStatic fun translate(text: String): String = StringResolver.translate(StringResolver.current(), text)
    @JvmStatic fun localized(text: String): String = translate(text)
    @JvmStatic fun t(text: String): String = translate(text)
    @JvmStatic fun get(text: String): String = translate(text)

    // Composer forms: the composer is the real one or the recovered code's wrapper of it.
    @JvmStatic fun localize(text: String, composer: Any?): String = translate(text)
    @JvmStatic fun localized(text: String, composer: Any?): String = translate(text)
    @JvmStatic fun stringResource(text: String, composer: Any?): String = translate(text)
    @JvmStatic fun getString(text: String, composer: Any?): String = translate(text)
    @JvmStatic fun text(text: String, composer: Any?): String = translate(text)
    @JvmStatic fun c(text: String, composer: Any?): String = translate(text)

    /** A text written in both languages: [en] when the app is in English, else [ru]. */
    @JvmStatic fun pick(ru: String, en: String, composer: Any?): String = if (StringResolver.current() == "en") en else ru

    /** A string resource by id, in the app's language. */
    @JvmStatic fun getString(id: Int, composer: Any?): String {
        val language = StringResolver.current()
        return StringResolver.resourcesFor(language)?.getString(id) ?: ""
    }
}
